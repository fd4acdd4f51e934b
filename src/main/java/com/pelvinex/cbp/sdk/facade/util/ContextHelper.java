/*
 * Holds one process-wide application Context and hands out system services from it. getInstance
 * must run first. Until it stores a context, the initialized flag stays false and every static
 * getter returns null without touching the context. The context is held in a static field, so all
 * getters share it, and each getter rebuilds its service name from the byte table on every call.
 */
package com.pelvinex.cbp.sdk.facade.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class ContextHelper {

    private static volatile ContextHelper instance = null;
    private static volatile boolean initialized = false;
    private static Context applicationContext;
    private static final byte[] encodedBytes = { 70, -124, 101, -105, 14, 3, -3, 8, -7, 1, 9, -11, 11, -17, 5, -10, -9, 16, -15, 5, 0, -5, 12 };
    private static int decodeKey = 198;

    private ContextHelper() {

    }

    /**
     * Synchronized so that two first calls cannot both build a helper. Later calls ignore their
     * context argument and return the first instance.
     */
    public synchronized static ContextHelper getInstance(Context context) {
        if (instance == null) {
            ContextHelper helper = new ContextHelper();
            helper.init(context);
            instance = helper;
        }
        return instance;
    }

    /**
     * Because of the flag guard, the first context ever passed is the one that stays. getInstance
     * creates only one helper, so this runs only once.
     */
    private void init(Context context) {
        if (!initialized) {
            applicationContext = context;
            initialized = true;
        }
    }

    public  static Context getApplicationContext() {
        if (initialized) {
            return applicationContext;
        } else {
            return null;
        }
    }

    public  static AlarmManager getAlarmService() {
        if (initialized) {
            return (AlarmManager) applicationContext.getSystemService(decodeString(22, 6, 4).intern());
        } else {
            return null;
        }
    }

    public  static PendingIntent getPendingIntentService(int requestCode, Intent intent, int flags) {
        if (initialized) {
            // Unlike the other getters, this one asks no system service. It wraps the intent in a
            // PendingIntent for a service, using the stored context.
            return PendingIntent.getService(applicationContext, requestCode, intent, flags);
        } else {
            return null;
        }
    }

    public static TelephonyManager getTelephonyService() {
        if (initialized) {
            Context context = applicationContext;
            int res = -encodedBytes[8];
            return (TelephonyManager) context.getSystemService(decodeString(res, res - 5, res - 5 + 2).intern());
        } else {
            return null;
        }
    }

    public static WifiManager getWifiManager() {
        if (initialized) {
            return (WifiManager) applicationContext.getSystemService(decodeString(encodedBytes[20], -encodedBytes[9], encodedBytes[14]).intern());
        } else {
            return null;
        }
    }

    public static BluetoothManager getBluetoothService() {
        if (initialized) {
            return (BluetoothManager) applicationContext.getSystemService(decodeString(21, -encodedBytes[15], encodedBytes[20]).intern());
        } else {
            return null;
        }
    }

    // Decodes a string from the encoded byte table
    private static String decodeString(int which, int page, int method) {
        // The output length is 9 - method, so method must be at most 8. A value of 9 gives a
        // zero-length array whose first store fails, and a larger value gives a negative array
        // size.
        int len = 9 - method;
        byte[] array = new byte[len];
        // The first byte is 119 - which. The index starts at page + 4 and is pre-incremented, so
        // the first difference subtracted comes from table entry page + 5.
        int n = 119 - which;
        page += 4;
        byte[] chars = encodedBytes;
        int key = 0;
        if (chars == null) {
            n = len - page;
        }
        for (; ; ) {
            array[key++] = (byte) n;
            if (key == len) {
                break;
            }
            n -= chars[++page];
        }
        return new String(array, 0);
    }
}
