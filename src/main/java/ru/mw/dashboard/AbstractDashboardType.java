/*
 * Base for the dashboard item kinds. Each subclass supplies the name, icon, link and deletable
 * flags, the launch intents and an optional extra SQL query for rows of one item type. This class
 * only keeps the default name and icon resource ids and the type code. getResultSet turns the
 * current cursor row into an Object[] in the order of the requested column list. It sends the four
 * computed columns to the subclass hooks and copies every other column straight from the cursor.
 */
package ru.mw.dashboard;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public abstract class AbstractDashboardType {
    /**
     * Subclasses compare extra_id against this value. Where they do, it selects the default name
     * string, and in every subclass it clears the deletable flag.
     */
    public static final int NO_EXTRA_ID = 0;
    private final int mDefaultIcon;
    private final int mDefaultName;
    private final int mType;

    public AbstractDashboardType(int defaultName, int defaultIcon, int type) {
        mDefaultIcon = defaultIcon;
        mDefaultName = defaultName;
        mType = type;
    }

    public abstract String getAppendSqlRequestString(String account, Context context, String[] projection);

    public abstract int getIcon(Context context, Cursor cursor, int extraId);

    public abstract Intent getIntent(Account acc, Context context);

    public abstract Intent getIntent(Account account, Context context, int extraId, String username, String userType, String stype, String stype2);

    public abstract String getName(Context context, Cursor cursor, int extraId);

    public abstract boolean isDeletable(Context context, Cursor cursor, int extraId);

    public abstract boolean isLink(Context context, Cursor cursor, int extraId);

    public int getDefaultIcon() {
        return mDefaultIcon;
    }

    public int getDefaultName() {
        return mDefaultName;
    }

    public int getType() {
        return mType;
    }

    //собирает значения запрошенных колонок: имя, иконку, признак ссылки и признак возможности удалить из Dashboard
    public Object[] getResultSet(Context context, Cursor cursor, String[] whereFrom) {
        final Object[] resultSet = new Object[whereFrom.length];
        // The cursor must contain an extra_id column. It is read once per row and the same value
        // goes to each subclass hook.
        final int indexExternalId = cursor.getColumnIndex("extra_id");
        final int extraId = cursor.getInt(indexExternalId);
        String columnName;

        for (int i = 0; i < whereFrom.length; i++) {
            columnName = whereFrom[i];
            if ("name".equals(columnName)) {
                resultSet[i] = getName(context, cursor, extraId);
            } else if ("icon".equals(columnName)) {
                resultSet[i] = getIcon(context, cursor, extraId);
            } else if ("is_link".equals(columnName)) {
                resultSet[i] = isLink(context, cursor, extraId) ? 1 : 0;
            } else if ("is_deleteable".equals(columnName)) {
                resultSet[i] = isDeletable(context, cursor, extraId) ? 1 : 0;
            } else {
                // Any other name falls through to getUndefined, so an unrequested-by-hook column
                // such as sortorder comes back as the cursor's string value for it.
                resultSet[i] = getUndefined(columnName, cursor);
            }
        }

        return resultSet;
    }

    public Object getUndefined(String columnName, Cursor cursor) {
        final int index = cursor.getColumnIndex(columnName);
        Object value;
        String gotValue = cursor.getString(index);
        value = gotValue;

        return value;
    }
}
