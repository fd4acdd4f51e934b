/*
 * Started service that loads every stored token through the token DAO and collects their keys.
 * When at least one key exists, it logs a message and starts a service in this app's package,
 * passing the key list as an extra. The action, the extra name and the log text are all built at
 * run time by decryptString from the byte table.
 */
package com.pelvinex.cbp.sdk.facade.activeaccountmanagement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.data.dao.TokenDaoImpl;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.util.ArrayList;
import java.util.List;

public class CheckStatusInitiatorService extends Service {

    /**
     * Source bytes for decryptString. Each call reads one contiguous run of them, and several call
     * sites also take their arguments from entries of this table. Editing or reordering an entry
     * therefore changes every string built from that run.
     */
    private static final byte[] cipherBytes = {62, -123, 76, 1, -5, -4, -6, 9, 17, -20, -6, 20, 6, -25, 9, 3, 13, -28, 5, -3, -2, 8, 20, -12, 1, -19, 19, 1, -2, 12, -2, -63, 72, -13, 10, -18, -51, 53, -1, 14, -66, 51, 2, 17, -11, 6, -1, -64, 21, 5, -3, -2, 8, 20, -12, 1, -19, 19, 1, -2, 35, 9, -9, 5, -7, -71, 33, 2, 17, -11, 6, -1, 17, -28, 5, -3, -2, 8, 20, -12, 1, -19, 19, 1, -2};

    private static int cipherSeed = 235;

    private static final String TAG = CheckStatusInitiatorService.class.getSimpleName();

    /**
     * on start Command.
     * @param intent intent
     * @param flags flags
     * @param startId startId
     * @return int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();//get reference to context
        ArrayList<TokenKey> arrayListTokens;
        // A new DAO is built from the application context on each start, and the full token list
        // is loaded every time.
        List<TokenData> list = new TokenDaoImpl(context).getAllTokens();
        arrayListTokens = new ArrayList<>();
        for (TokenData token : list) {
            arrayListTokens.add(token.getTokenKey());
        }
        // With no stored tokens, nothing is logged and no service is started.
        if (arrayListTokens.size() > 0) {
            SdkLogger.log(TAG, CheckStatusInitiatorService.decryptString(cipherBytes[3] - 1, cipherBytes[3] - 1 | 29, cipherBytes[3] - 1).intern());
            Intent checkStatusIntent = new Intent(CheckStatusInitiatorService.decryptString(31, cipherBytes[3] - 1, cipherBytes[3]).intern());
            checkStatusIntent.putExtra(CheckStatusInitiatorService.decryptString(56, cipherBytes[39] + 1, cipherBytes[3] - 1).intern(), arrayListTokens);
            // Setting the package makes the intent explicit and keeps it inside this app. Android
            // 5.0 and later reject startService with an implicit intent.
            checkStatusIntent.setPackage(this.getPackageName());
            startService(checkStatusIntent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * onBind.
     * @param intent intent
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds length * 6 + 26 characters, so length 1 gives 32, and length must be at least -4 to
     * leave a non-empty buffer. The first character is 99 - key. Because dataIndex is incremented
     * before each read, table reading starts at index 60 - offset.
     */
    private static String decryptString(int offset, int key, int length)
    {
        int ndx = 0;
        int dataIndex = 59 - offset;
        int size = length * 6 + 26;
        byte[] data = cipherBytes;
        int value = 99 - key;
        byte storage[] = new byte[size];
        int last = size - 1;

        if (data == null) {
            value = last + dataIndex;
        }

        // Each character is the previous one plus the next byte of the table
        while (true) {
            dataIndex++;
            storage[ndx] = (byte) value;
            if (ndx == last) {
                // The two-argument String constructor puts 0 in the high byte of each char. Every
                // stored byte therefore becomes a char from 0 to 255, and negative bytes map to
                // 128 and up.
                return new String(storage, 0);
            }
            ndx++;
            value += data[dataIndex];
        }
    }

}
