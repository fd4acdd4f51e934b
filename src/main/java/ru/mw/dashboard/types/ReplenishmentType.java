/*
 * Dashboard entry for replenishment. Both getIntent forms open an ACTION_VIEW intent on the URI
 * from ReplenishmentActivity.Companion.getActionUri, ignoring extra_id and the account details.
 * The default row gets the default name and other rows get null. Non-default rows are links and
 * deletable, icons are always the default, and no extra SQL is supplied.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.ReplenishmentActivity;
import ru.mw.dashboard.AbstractDashboardType;

public class ReplenishmentType extends AbstractDashboardType {

    public ReplenishmentType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }


    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {

        return getIntent(account, context);
    }


    @Override
    public Intent getIntent(Account account, Context context) {
        // The URI is fetched on each call rather than kept in a field, so both overloads share a
        // single source for the target.
        return new Intent(Intent.ACTION_VIEW).setData(ReplenishmentActivity.Companion.getActionUri());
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
