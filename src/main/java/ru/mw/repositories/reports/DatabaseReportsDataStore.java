/*
 * Adds nothing to ReportsDataStore and only forwards context, account and arguments, so all
 * reading behaviour is inherited.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

public class DatabaseReportsDataStore extends ReportsDataStore {
    public DatabaseReportsDataStore(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }
}
