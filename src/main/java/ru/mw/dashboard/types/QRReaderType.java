/*
 * Describes a fixed home-screen entry that the user cannot delete and that opens the QR scanner.
 * Both getIntent overloads return a bare intent with the "ru.mw.QRReader" action, ignoring the
 * account and item details. The name and icon come from the defaults given to the constructor.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.dashboard.AbstractDashboardType;

/**
 * Тип элемента главного экрана для сканера QR
 */

public class QRReaderType extends AbstractDashboardType
{
    public QRReaderType(int defaultName, int defaultIcon, int sortIndex)
    {
        super(defaultName, defaultIcon, sortIndex);
    }

    @Override
    public Intent getIntent(Account account, Context context, int id, String titleCircle1, String titleCircle2, String title, String description)
    {
        // The titles and description are ignored, so every call gives the same intent as the
        // two-argument overload.
        return getIntent(account, context);
    }

    @Override
    public Intent getIntent(Account account, Context context)
    {
        Intent intent = new Intent("ru.mw.QRReader");
        return intent;
    }

    @Override
    public boolean isDeletable(Context context, Cursor cursor, int state)
    {
        return false;
    }

    @Override
    public String getName(Context context, Cursor cursor, int state)
    {
        // Only state 0 has a name; every other state yields null.
        switch (state)
        {
            case 0:
                return context.getString(getDefaultName());
        }
        return null;
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int state)
    {
        // The icon does not depend on cursor or state.
        return getDefaultIcon();
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int state)
    {
        return false;
    }

    @Override
    public String getAppendSqlRequestString(String subSelectClause, Context context, String[] args)
    {
        // No SQL fragment is supplied; the result is null for every input.
        return null;
    }
}
