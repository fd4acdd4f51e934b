/*
 * Dashboard entry that always launches the ru.mw.HCE_HELP action intent, whatever the row's
 * extra_id or other arguments. It is never a link. Only non-default rows are deletable. Only the
 * NO_EXTRA_ID row gets a name, and any other row yields null.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.dashboard.AbstractDashboardType;

public class HCEType extends AbstractDashboardType {

    public HCEType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }

    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {
        return getIntent(account, context);
    }

    @Override
    public Intent getIntent(Account account, Context context) {
        // The intent carries only an action, with no data or component, so Android resolves it
        // only if some activity declares this action.
        return new Intent("ru.mw.HCE_HELP");
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int extra_id) {
        return false;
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
        if (extra_id == NO_EXTRA_ID) {
            return context.getString(getDefaultName());
        } else {
            return null;
        }
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int extra_id) {
        return getDefaultIcon();
    }
}
