/*
 * Reads QVP reports from an account-specific URI. Only the URI differs, and row parsing comes from
 * ReportsDataStore.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class DatabaseReportsQVPDataStore extends ReportsDataStore{
    public DatabaseReportsQVPDataStore(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Uri getReportsUri() {
        // This override alone chooses which reports are returned.
        return ReportsTable.getReportsQvpUri(account);
    }
}
