/*
 * Exposes the content URI and the table-creation SQL for table h, which has an integer key and
 * four nullable text columns.
 */
package ru.mw.database;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class HCETable {

    public static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "h");

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        // Without IF NOT EXISTS, this fails when the table already exists.
        sb.append("CREATE TABLE ").append("h");
        sb.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        sb.append("l").append(" TEXT, ");
        sb.append("li").append(" TEXT, ");
        sb.append("t2ed").append(" TEXT, ");
        sb.append("ci").append(" TEXT) ");
        return sb.toString();
    }

}
