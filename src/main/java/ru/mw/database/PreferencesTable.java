/*
 * Defines a per-account key-value preferences table, the key names used for premium settings, its
 * CREATE statement and its content URIs. Each row pairs an account, a key such as those in
 * PremiumPreferenceKeys, and a text value.
 */
package ru.mw.database;

import android.accounts.Account;
import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class PreferencesTable {
	
	public static final String tableName = "preferences";
	
	private static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);
	
	public static final String idColumn = "_id";
	public static final String accountColumn = "account";
	public static final String keyColumn = "key";
	public static final String valueColumn = "value";
	
	/**
	 * These constants are strings stored in the key column, not column names.
	 */
	public interface PremiumPreferenceKeys {
		String configurationIdKey = "configuration_id";
		String userTypeKey = "user_type";
        String showPromoCardsKey = "qvpremium_show_promo_cards";
		String premiumUserStatusKey = "premium_user_status";
		String premiumExpDateKey = "premium_exp_date";
		String premiumHasVipCardKey = "premium_has_vip_card";
        String premiumUpdateExpKey = "premium_update_exp";
        String providersLastTimeUpdatedKey = "providers_last_time_updated";
        String premiumRenewEnabledKey = "premium_renew_enabled";

	}
	
	/**
	 * The table has no uniqueness constraint, so the same account and key can appear in more than
	 * one row. Every value is TEXT, so callers convert numbers and dates themselves.
	 */
	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
		.append(" (")
		.append(idColumn).append(" INTEGER PRIMARY KEY, ")
		.append(accountColumn).append(" TEXT, ")
		.append(keyColumn).append(" TEXT, ")
		.append(valueColumn).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	public static final Uri getUri() {
		return uri;
	}
	
	public static final Uri getUriForAccount(Account account) {
		return Uri.withAppendedPath(uri, Uri.encode(account.name));
	}
}
