/*
 * Dashboard entry for reports. Both getIntent forms return ReportsActivity.createDefaultIntent().
 * Every row, whatever its extra_id, is named by the default name resource and shows the default
 * icon. Only non-default rows are links or deletable, and no extra SQL is supplied.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.ReportsActivity;
import ru.mw.dashboard.AbstractDashboardType;

public class ReportsType extends AbstractDashboardType {

    public ReportsType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }


    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {
        // Calls createDefaultIntent directly rather than going through the two-argument overload,
        // so changing one overload does not change the other.
        return ReportsActivity.createDefaultIntent();
    }


    @Override
    public Intent getIntent(Account account, Context context) {
        return ReportsActivity.createDefaultIntent();
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int extra_id) {
        return extra_id != NO_EXTRA_ID;
    }

    @Override
    public boolean isDeletable(Context context, Cursor cursor, int extra_id) {
        return extra_id != NO_EXTRA_ID;
    }

    @Override
    public String getAppendSqlRequestString(String login, Context context, String[] projection) {
        return null;
    }

    @Override
    public String getName(Context context, Cursor cursor, int extra_id) {
        return context.getString(getDefaultName());
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int extra_id) {
        return getDefaultIcon();
    }
}
