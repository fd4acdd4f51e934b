/*
 * Defines the connected cards table: its column names, the integer codes stored in its card type
 * and bank type columns, its CREATE statement and its per-account content URIs. The base URI is
 * private, so callers reach rows only through getUriForAccount.
 */
package ru.mw.database;

import android.accounts.Account;
import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class ConnectedCardsTable {

    public static final String idColumn = "_id";
    public static final String accountColumn = "account";
    public static final String cardTypeColumn = "card_type";
    public static final String createdDateColumn = "created_date";
    public static final String nameColumn = "name";
    public static final String maskColumn = "mask";
    public static final String bankTypeColumn = "bank_type";
    public static final String aliasColumn = "alias";

    public static final int cardTypeNone = 0;
    public static final int cardTypeOne = 1;
    public static final int cardTypeTwo = 2;

    public static final int bankTypeOne = 1;
    public static final int bankTypeTwo = 2;

    public static final String tableName = "connected_cards";

    private static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);

    /**
     * Uses plain CREATE TABLE without IF NOT EXISTS, so running it when the table already exists
     * fails; it suits only a fresh database. bank_type defaults to the literal '0', which SQLite's
     * integer affinity stores as 0.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(tableName)
                .append(" (")
                .append(idColumn).append(" INTEGER PRIMARY KEY, ")
                .append(accountColumn).append(" TEXT NOT NULL, ")
                .append(cardTypeColumn).append(" INTEGER, ")
                .append(createdDateColumn).append(" INTEGER, ")
                .append(nameColumn).append(" TEXT, ")
                .append(maskColumn).append(" TEXT, ")
                .append(bankTypeColumn).append(" INTEGER")
                .append(" DEFAULT '").append(0).append("', ")
                .append(aliasColumn).append(" TEXT")
                .append(")");
        return sb.toString();
    }

    /**
     * Uri.encode keeps the account name as one path segment even when it contains slashes or
     * spaces.
     */
    public static final Uri getUriForAccount(Account account) {
        return Uri.withAppendedPath(uri, Uri.encode(account.name));
    }
}
