package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Date;

public abstract class PaymentResponseVariableStorage {

    protected Context context;
    protected ArrayList<Long> ids = new ArrayList<Long>();
    protected Account account;

    /**
     * Удаляет неактуальные ряды из соответствующей (наследуюшей) таблицы в базе данных.
     */
    public void deleteStaleRows() {
        StringBuilder b = new StringBuilder();
        b.append(BaseColumns._ID + " NOT IN (");
        // For example, ids [4, 9] build "_id NOT IN (4, 9)".
        for (int i = 0; i < ids.size(); i++) {
            b.append(String.valueOf(ids.get(i)));
            if (i < (ids.size() - 1)) b.append(", ");
        }
        b.append(")");

        // The delete is skipped when no ids were collected, so an empty response leaves existing
        // rows in place instead of running an empty NOT IN clause. Observers are still notified.
        if (!ids.isEmpty())
            context.getContentResolver().delete(getContentUri(), b.toString(), null);

        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getTableName()), null, false);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getTableName()), null, false);
    }

    protected abstract String getTableName();

    protected abstract Uri getContentUri();

    /**
     * A null date maps to 0, so a missing date can still be stored as a number.
     */
    protected long dateToMillis(Date date) {
        if (date != null) return date.getTime();
        else return 0;
    }
}
