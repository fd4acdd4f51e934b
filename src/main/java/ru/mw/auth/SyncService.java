package ru.mw.auth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;


/**
 * One adapter is shared by every binding for the life of the process, built from the application
 * context of the first context passed in.
 */
public class SyncService extends Service {
    private static BalanceSyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        return getSyncAdapter(SyncService.this).getSyncAdapterBinder();
    }

    private BalanceSyncAdapter getSyncAdapter(Context context) {
        if (syncAdapter == null)
            syncAdapter = new BalanceSyncAdapter(context.getApplicationContext(), true);
        return syncAdapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
