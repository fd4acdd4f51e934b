/*
 * Describes a dashboard entry that, whatever arguments it gets, opens an ACTION_VIEW intent on
 * AdsActivity.BONUSES_URI and always shows its default icon. Only type 0 gets a name, the default
 * name string, and it is neither deletable nor a link. Every other type is deletable and a link
 * but is named null. It contributes no SQL, returning null for the append string.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.AdsActivity;
import ru.mw.dashboard.AbstractDashboardType;

public class DiscountType extends AbstractDashboardType {

    public DiscountType(int defaultName, int defaultIcon, int order) {
        super(defaultName, defaultIcon, order);
    }

    @Override
    public Intent getIntent(Account account, Context context, int type, String id, String provider,
                            String name, String amount) {
        // The type, id, provider, name and amount are ignored, so every entry builds the same
        // intent.
        return getIntent(account, context);
    }

    @Override
    public Intent getIntent(Account account, Context context) {
        return new Intent(Intent.ACTION_VIEW).setData(AdsActivity.BONUSES_URI);
    }

    @Override
    public String getAppendSqlRequestString(String sql, Context context, String[] todayDateAsStringList) {
        return null;
    }

    @Override
    public boolean isDeletable(Context context, Cursor cursor, int type) {
        if (type != 0) return true;
        return false;
    }

    @Override
    public String getName(Context context, Cursor cursor, int type) {
        switch (type) {
            case 0:
                return context.getString(getDefaultName());
        }
        return null;
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int type) {
        return getDefaultIcon();
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int type) {
        if (type != 0) return true;
        return false;
    }
}
