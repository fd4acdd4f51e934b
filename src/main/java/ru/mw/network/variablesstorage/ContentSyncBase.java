package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

public abstract class ContentSyncBase {

    protected Context   context;
    protected Account   account;
    protected ArrayList<Long> ids = new ArrayList<Long>();

    protected abstract Uri getContentUri();
    protected abstract String getContentPath();

    public void deleteUnlisted() {
        StringBuilder whereQuery = new StringBuilder();
        whereQuery.append("_id").append(" NOT IN (");
        for (int i = 0; i < ids.size(); i++) {
            whereQuery.append(String.valueOf(ids.get(i)));
            if (i < ids.size() - 1) whereQuery.append(", ");
        }
        whereQuery.append(")");

        // For ids 3 and 8 the clause is "_id NOT IN (3, 8)". With no ids, nothing is deleted, but
        // observers are still notified.
        if (!ids.isEmpty()) {
            context.getContentResolver().delete(getContentUri(), whereQuery.toString(), null);
        }
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getContentPath()), null, false);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/" + getContentPath()), null, false);
    }

    /**
     * A null date maps to 0 milliseconds.
     */
    protected long toMillis(Date date) {
        if (date != null)
            return date.getTime();
        return 0L;
    }
}
