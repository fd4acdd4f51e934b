/*
 * Describes a fixed dashboard entry that cannot be deleted and is not a link. It uses the default
 * icon and takes its label from a string resource. Both getIntent overloads return a bare Intent
 * with only a custom action and no extras, so the account, context and every other argument are
 * ignored.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;

public class MegafonType extends AbstractDashboardType {

    public MegafonType(int id, int order, int color) {
        super(id, order, color);
    }

    @Override
    public Intent getIntent(Account account, Context context, int pid, String uri, String name, String context_, String code_name) {
        // Delegates to the two-argument overload, so pid, uri, name, context_ and code_name never
        // reach the Intent.
        return getIntent(account, context);
    }

    @Override
    public Intent getIntent(Account account, Context context) {
        return new Intent("ru.mw.action.MY_MEGAFON");
    }

    @Override
    public boolean isDeletable(Context context, Cursor cursor, int position) {
        return false;
    }

    @Override
    public String getName(Context context, Cursor cursor, int position) {
        return context.getString(R.string.menuItemMyMegafon);
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int position) {
        return getDefaultIcon();
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int position) {
        return false;
    }

    @Override
    public String getAppendSqlRequestString(String providerId, Context context,
            String[] selectionArgs) {
        // Returns null rather than an empty string, so callers get no SQL fragment at all for any
        // provider id.
        return null;
    }
}
