/*
 * Started service that asks ReplenishmentCheckManager which tokens need replenishing, first the
 * regular tokens and then the ODA tokens. For each non-empty list, it starts a service in this
 * app's package with that list as an extra. The two requests use different actions but the same
 * extra name, and decryptString builds all of these strings at run time from the byte table. Each
 * start queries the DAO again, so a token that still needs replenishing is sent again on the next
 * start.
 */
package com.pelvinex.cbp.sdk.facade.activeaccountmanagement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelvinex.cbp.sdk.data.dao.TokenDaoImpl;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.util.ContextHelper;

import java.util.ArrayList;

public class ReplenishmentCheckService extends Service {

    /**
     * Source bytes for decryptString. Call sites also take several arguments from entries here, so
     * changing one byte can alter both the text built and where reading starts.
     */
    private static final byte[] cipherBytes = {70, -124, 101, -105, -8, -7, -9, 6, 2, 9, -5, -66, 69, -16, 7, -21, -54, 50, -4, 11, -69, 48, -1, 14, -14, 3, -4, -67, 30, -14, -6, 27, -16, -16, 8, -7, -10, 6, -8, 7, -14, 9, -5, -66, 69, -16, 7, -21, -54, 50, -4, 11, -69, 48, -1, 14, -14, 3, -4, -67, 33, -16, 8, -7, -10, 6, -8, 7, -14};

    private static int cipherSeed = 90;

    private static final String TAG = ReplenishmentCheckService.class.getSimpleName();

    /**
     * on start command.
     * @param intent intent
     * @param flags flags
     * @param startId startId
     * @return int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        // The result is discarded. The call is made for its effect, before the DAO and the manager
        // are created.
        ContextHelper.getInstance(context);
        TokenDaoImpl tokenDBHelper = new TokenDaoImpl(context);
        ReplenishmentCheckManager manager = new ReplenishmentCheckManager(tokenDBHelper);

        // Get tokens list which needs replenishment
        ArrayList<TokenKey> lowOnCredentialTokenKeys = manager.getListOfTokensForReplenishment();
        // An empty list sends nothing, and the ODA check below runs either way.
        if (lowOnCredentialTokenKeys.size() > 0) {
            Intent replenishIntent =
                    new Intent(ReplenishmentCheckService.decryptString(23, 37, cipherBytes[22] + 1).intern());
            replenishIntent.putExtra(ReplenishmentCheckService.decryptString(cipherBytes[22] + 1, cipherBytes[22] + 1, -cipherBytes[22]).intern(), lowOnCredentialTokenKeys);
            // Restricting the intent to this app's package makes it explicit, which startService
            // requires from Android 5.0 on.
            replenishIntent.setPackage(this.getPackageName());
            startService(replenishIntent);
        }

        // Get ODA token list which needs replenishment
        ArrayList<TokenKey> lowOdaTokenKeys = manager.getListOfODATokensForReplenishment();
        if (lowOdaTokenKeys.size() > 0) {
            // The extra name comes from the same decryptString arguments as in the first branch,
            // so the two requests differ only in their action.
            Intent replenishIntent = new Intent(ReplenishmentCheckService.decryptString(cipherBytes[31], -cipherBytes[10], -cipherBytes[10] - 5).intern());
            replenishIntent.putExtra(ReplenishmentCheckService.decryptString(cipherBytes[22] + 1, cipherBytes[22] + 1, -cipherBytes[22]).intern(), lowOdaTokenKeys);
            replenishIntent.setPackage(this.getPackageName());
            startService(replenishIntent);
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
     * Builds seed + 6 characters, so seed 0 gives 6; a seed below -5 leaves a buffer of size zero
     * or less and the call fails. The first character is 99 - length * 15, and table reading
     * starts at index key + 4.
     */
    private static String decryptString(int seed, int key, int length)
    {
        byte[] data = cipherBytes;
        int size = seed + 6;
        int dataIndex = key + 4;
        int ndx = -1;
        int value = 99 - length * 15;
        byte storage[] = new byte[size];
        int last = size - 1;

        if (data == null) {
            dataIndex++;
            value = value + last + 3;
        }

        // Each character is the previous one plus the next byte of the table plus 3
        while (true) {
            ndx++;
            storage[ndx] = (byte) value;
            // Because ndx starts at -1 and is incremented before each store, the method returns
            // right after the final slot is filled. In total it reads exactly size - 1 table
            // bytes.
            if (ndx == last) {
                return new String(storage, 0);
            }
            byte step = data[dataIndex];
            dataIndex++;
            value = value + step + 3;
        }
    }
}
