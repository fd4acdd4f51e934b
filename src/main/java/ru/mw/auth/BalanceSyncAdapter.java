/*
 * Runs a balance request each time Android's sync framework triggers a sync, passing the synced
 * account and the adapter's context to the network executor.
 */
package ru.mw.auth;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.qiwiwallet.networking.network.api.xml.BalanceRequest;

/**
 * Синхронизция баланса
 */
public class BalanceSyncAdapter extends AbstractThreadedSyncAdapter {

    public BalanceSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Only the account and context are used, and nothing is written to syncResult.
        new XmlNetworkExecutor(account, getContext()).setRequest(new BalanceRequest(), null, null).execute(getContext());
    }
}
