/*
 * Receiver that compares the incoming action with a string built at run time by decryptString and
 * ignores any other action. On a match, it passes the application context to
 * ContextHelper.getInstance and then calls SchedulerUtil.setupReplenishmentScheduler with
 * 600_000L.
 */
package com.pelvinex.cbp.sdk.facade.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.cbp.sdk.facade.util.ContextHelper;
import com.pelvinex.cbp.sdk.facade.util.SchedulerUtil;

public class DeviceBootReceiver extends BroadcastReceiver {
    private static final byte[] cipherBytes = {84, -20, 51, -76, 18, -5, 19, 2, -1, 0, -49, 64, 10, 11, -10, 14, 11, -65, 56, 7, 22, -6, 11, 4, -59, 25, 18, 5, 10, 16, -23, 17, 3, 8, 1, -2, 20, -10, 4};

    private static int cipherSeed = 196;

    private static final String TAG = DeviceBootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DeviceBootReceiver.decryptString(cipherBytes[8], cipherBytes[9], cipherBytes[9]).intern())) {
            // The application context is passed rather than the receiver's context, so the helper
            // keeps a context that outlives this single broadcast.
            ContextHelper.getInstance(context.getApplicationContext());//get reference to context
            SchedulerUtil.setupReplenishmentScheduler(600_000L);
        }
    }

    /**
     * Builds 36 - key * 3 characters, so key 0 gives 36, and key must be below 12 for a non-empty
     * buffer. The first character is length * 3 + 97. Because dataIndex is incremented before it
     * is read, table reading begins at seed + 5.
     */
    private static String decryptString(int seed, int key, int length)
    {
        int value = length * 3 + 97;
        int ndx = 0;
        int dataIndex = seed + 4;
        byte[] data = cipherBytes;
        int size = 36 - key * 3;
        byte storage[] = new byte[size];
        int last = size - 1;

        if (data == null) {
            value = dataIndex + last - 5;
        }

        // Each character is the previous one plus the next byte of the table minus 5
        while (true) {
            storage[ndx] = (byte) value;
            dataIndex++;
            if (ndx == last) {
                return new String(storage, 0);
            }
            ndx++;
            value = value + data[dataIndex] - 5;
        }
    }
}
