/*
 * Dashboard entry with no launch target: both getIntent forms return null whatever their
 * arguments, so callers must cope with a null intent. Non-default rows count as links and are
 * deletable. The icon is always the default, and no extra SQL is supplied.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;

public class RemittanceType extends AbstractDashboardType {

    public RemittanceType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }

    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {
        return null;
    }

    @Override
    public Intent getIntent(Account account, Context context) {
        return null;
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
        // Ignores extra_id, so even the NO_EXTRA_ID row is named by menuItemRemittance rather than
        // by getDefaultName.
        return context.getString(R.string.menuItemRemittance);
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int extra_id) {
        return getDefaultIcon();
    }

}
