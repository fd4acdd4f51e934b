/*
 * Dashboard entry for the map. Both getIntent forms end in GeoUtils.mapIntent(null), so extra_id
 * and the account details never affect the target. The default row gets the default name and other
 * rows get null. Non-default rows count as links and as deletable.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.dashboard.AbstractDashboardType;
import ru.mw.utils.GeoUtils;

public class MapType extends AbstractDashboardType {

    public MapType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }


    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {

        // Ignores all its extra arguments and forwards to the two-argument form, so the two entry
        // points cannot diverge.
        return getIntent(account, context);
    }


    @Override
    public Intent getIntent(Account account, Context context) {
        return GeoUtils.mapIntent(null);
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
