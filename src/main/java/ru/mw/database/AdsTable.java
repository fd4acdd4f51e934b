/*
 * Supplies the content URI for ads under the dataset provider and the SQL that creates the ads
 * table, which is skipped when the table already exists.
 */
package ru.mw.database;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class AdsTable {
    public static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "ads");

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("ads");
        sb.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        sb.append("date_from").append(" INTEGER NOT NULL, ");
        sb.append("date_to").append(" INTEGER NOT NULL, ");
        sb.append("body").append(" TEXT NOT NULL, ");
        sb.append("name").append(" TEXT NOT NULL, ");
        sb.append("image_id").append(" TEXT, ");
        sb.append("image_static").append(" INTEGER, ");
        // Only image_id and image_static may be null; every other column, including the image
        // blob, must be given on insert.
        sb.append("image_bytes").append(" BLOB NOT NULL)");
        return sb.toString();
    }
}
