/*
 * Gives the content URI for the replenishment table under the dataset content provider and builds
 * the SQL that creates the table.
 */
package ru.mw.database;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class ReplenishmentTable {

    /**
     * The path "replenishment" is appended to the provider's base URI.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "replenishment");

    public static String buildCreateTableSql() {
        StringBuilder stringBuilder = new StringBuilder();
        // IF NOT EXISTS lets the statement run again without touching an existing table or its
        // rows.
        stringBuilder
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("replenishment");

        // INTEGER PRIMARY KEY makes _id SQLite's rowid, so it is filled in when an insert leaves
        // it out.
        stringBuilder.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        stringBuilder.append("title").append(" TEXT NOT NULL, ");
        stringBuilder.append("description").append(" TEXT, ");
        stringBuilder.append("link").append(" TEXT, ");
        stringBuilder.append("map").append(" TEXT DEFAULT NULL, ");
        // Example: an insert giving only title yields replenishment_type 0, valid 'all', icon_type
        // and color '', folder_id 0 and map NULL; title is the only required column.
        stringBuilder.append("replenishment_type").append(" INTEGER DEFAULT '" + String.valueOf(0) + "', ");
        stringBuilder.append("valid").append(" TEXT DEFAULT 'all', ");
        stringBuilder.append("icon_type").append(" TEXT DEFAULT '', ");
        stringBuilder.append("color").append(" TEXT DEFAULT '', ");
        stringBuilder.append("folder_id").append(" INTEGER DEFAULT '0');");

        return stringBuilder.toString();
    }

}
