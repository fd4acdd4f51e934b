/*
 * Static runtime checks for a debugger, an emulator, root and tampering, each wrapping a call into
 * the imported runtime detection classes with the argument 937. Most checks report true when the
 * call returns anything other than 937. isRooted instead logs the raw result and treats any value
 * in knownCodes as not rooted.
 */
package ru.mw.hce.security;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;
import com.guardsquare.dexguard.runtime.detection.TamperDetector;

import org.apache.commons.lang3.ArrayUtils;

import ru.mw.utils.Utils;

public class HCESecurityChecks {
    private static final byte[] encodedBytes = {43, -4, -116, -37, 12, 0, -20, 1, 7, -13, -7, 20, -7, 1, 0, -10};
    private static int seed = 228;
    private static int switchState = 0;
    private static int switchCounter = 1;

    public static boolean isDebuggerAttached(Context context) {
        return DebugDetector.ˎ(context, 937) != 937;
    }

    public static boolean isDebuggerPresent() {
        return DebugDetector.ॱ(937) != 937;
    }

    public static boolean isEmulator(Context context) {
        return EmulatorDetector.ˏ(context, 937) != 937;
    }

    /**
     * Results that isRooted accepts as not rooted; any value outside this list makes it return
     * true.
     */
    static final int[] knownCodes = {937, 22, 959, 139, 802, 134, 815};

    public static boolean isRooted() {
        int rootResult = RootDetector.ॱ(937);
        byte key = encodedBytes[5];
        // Logs the raw detector result before it is classified, under a tag built by decodeString
        // with the same byte for all three parameters.
        Utils.debugWithTag(decodeString(key, key, key).intern(), String.valueOf(rootResult));

        if (ArrayUtils.contains(knownCodes, rootResult)) {
            return false;
        }
        // state counter of the protected build, does not affect the result
        switchState = (switchCounter + 87) % 128;
        return true;
    }

    public static boolean isTampered(Context context) {

        return TamperDetector.ˊ(context, 937) != 937;
    }

    /**
     * Produces 13 + 3*size chars. The first char is 115 - 4*shift, and each later one is the
     * previous value minus encodedBytes[state] minus 2, with state starting at 3 - 2*key and
     * advancing once per char. Indexes 4 - 2*key through 15 - 2*key + 3*size must fit the 16-entry
     * table, so 3*size may not exceed 2*key. Because the String constructor's high byte is 0, each
     * char is the low 8 bits of its byte.
     */
    private static String decodeString(short size, byte key, short shift) {
        byte[] bytes = encodedBytes;
        int length = 13 + 3 * size;
        int state = 3 - 2 * key;
        int value = 115 - 4 * shift;
        byte[] aValue = new byte[length];
        int i = 0;

        if (bytes == null) {
            switchCounter = (switchState + 15) % 128;
            value = value - state - 2;
        }

        while (true) {
            aValue[i++] = (byte) value;
            if (i == length) {
                return new String(aValue, 0);
            }
            state++;
            value = value - bytes[state] - 2;
            switchCounter = (switchState + 83) % 128;
        }
    }
}
