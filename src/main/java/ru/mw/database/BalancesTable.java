/*
 * Builds per-account content URIs under the balances path and the SQL that creates the balances
 * table.
 */
package ru.mw.database;

import android.accounts.Account;
import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class BalancesTable {

    private static final Uri baseUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "balances");

    public static final Uri uriForAccount(Account account) {
        // The account name is percent-encoded so that it stays a single path segment even with
        // reserved characters; for example a@b/c becomes a%40b%2Fc.
        return Uri.withAppendedPath(baseUri, Uri.encode(account.name));
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        // There is no IF NOT EXISTS here, so running this against a database that already has the
        // table fails.
        sb.append("CREATE TABLE ").append("balances");
        sb.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        sb.append("currency").append(" INTEGER NOT NULL, ");
        sb.append("account").append(" TEXT NOT NULL, ");
        sb.append("is_default").append(" INTEGER DEFAULT '0', ");
        sb.append("has_qvc").append(" INTEGER DEFAULT '0', ");
        sb.append("type").append(" INTEGER DEFAULT '0', ");
        sb.append("value").append(" TEXT DEFAULT '0')");
        return sb.toString();
    }

}
