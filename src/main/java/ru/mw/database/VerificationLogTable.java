/*
 * Holds the content URI and the CREATE TABLE statement for a verification_log table whose rows
 * keep a sequence counter, an atc value, an unpredictable number stored as text and a UTC
 * timestamp.
 */
package ru.mw.database;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class VerificationLogTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "verification_log");

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("verification_log");
        sb.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        // Inserts that omit sequence_counter get 0, and the column's INTEGER affinity makes SQLite
        // store the quoted '0' as the integer 0.
        sb.append("sequence_counter").append(" INTEGER DEFAULT '0', ");
        sb.append("atc").append(" INTEGER, ");
        sb.append("unpredictable_number").append(" TEXT, ");
        sb.append("utc_timestamp").append(" INTEGER) ");
        return sb.toString();
    }
}
