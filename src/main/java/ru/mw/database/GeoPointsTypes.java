/*
 * Builds per-account content URIs for geo point types and the SQL that creates their table if it
 * is missing.
 */
package ru.mw.database;

import android.accounts.Account;
import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class GeoPointsTypes {

    private static final Uri baseUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "geo_points_types");

    public static final Uri uriForAccount(Account account) {
        // Unlike the other tables, the account name is appended without Uri.encode, so reserved
        // characters in it are not escaped.
        return Uri.withAppendedPath(baseUri, account.name);
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("geo_points_types");
        sb.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        sb.append("account").append(" TEXT NOT NULL, ");
        sb.append("name").append(" TEXT NOT NULL, ");
        sb.append("comission").append(" TEXT, ");
        // New rows count as enabled (1) unless a value is given.
        sb.append("enabled").append(" INTEGER DEFAULT '1', ");
        sb.append("type_id").append(" INTEGER);");
        return sb.toString();
    }
}
