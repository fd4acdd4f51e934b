/*
 * Describes the providers table and builds SQL and content URIs for it; the class is abstract and
 * holds only static members. createTable turns fullColumns into a CREATE statement by asking
 * columnType for each name. buildQuery and buildSearchQuery wrap a projection, an optional filter
 * and an optional order in a subquery. Several URIs hang off the provider's base URI: the
 * providers path with its per-account and per-segment children, a group path and an alias path.
 */
package ru.mw.database;

import android.accounts.Account;
import android.app.SearchManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import ru.mw.contentproviders.DatasetProvider;

public abstract class ProvidersTable {
	
	public static final String tableName = "full_providers";
	
	public static final String idColumn = "_id";
	public static final String shortNameColumn = "short_name";
	public static final String longNameColumn = "long_name";
	public static final String shortNameLatColumn = "short_name_lat";
	public static final String longNameLatColumn = "long_name_lat";
	public static final String typeColumn = "type";
	public static final String searchAvailableColumn = "search_available";
	public static final String iconFolderColumn = "icon_folder";
	public static final String fragmentNameColumn = "fragment_name";
	public static final String uriColumn = "uri";
	public static final String canBeFavouriteColumn = "can_be_favourite";
	public static final String iconColumn = "icon";
	public static final String iconHistoryColumn = "icon_history";
	public static final String visibleInCatalogColumn = "visible_in_catalog";
	public static final String keyWordsColumn = "key_words";
	public static final String aliasColumn = "alias";
	public static final String targetPrefix = "TARGET_";
	
	
	public static final String[] columns = { 
		idColumn, shortNameColumn, longNameColumn, 
		shortNameLatColumn, longNameLatColumn, 
		fragmentNameColumn, uriColumn, canBeFavouriteColumn,
		iconColumn, iconHistoryColumn, visibleInCatalogColumn, keyWordsColumn,
		iconFolderColumn, aliasColumn, typeColumn, searchAvailableColumn
	};
	
	/**
	 * Carries the same data as columns, but also exposes _id as the suggestion intent extra and
	 * short_name as the first suggestion line, the names that SearchManager's suggestion UI reads.
	 */
	public static final String[] suggestColumns = new String[] {
		idColumn,  
		idColumn + " AS " + SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
		shortNameColumn + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1,
		longNameColumn, shortNameLatColumn, longNameLatColumn, fragmentNameColumn, uriColumn, canBeFavouriteColumn,
		iconColumn, iconHistoryColumn, visibleInCatalogColumn, keyWordsColumn,
		iconFolderColumn, aliasColumn, typeColumn, searchAvailableColumn};

    public static final int defaultType = 0x00;

    /**
     * Drives createTable and lists the same names in the same order as columns. A name added to
     * columns but not here would be requested by null-projection queries without existing in the
     * table.
     */
    private static final String[] fullColumns = new String[] {
    	idColumn,
        shortNameColumn,
        longNameColumn,
		shortNameLatColumn,
		longNameLatColumn,
		fragmentNameColumn,
        uriColumn,
        canBeFavouriteColumn,
    	iconColumn,
    	iconHistoryColumn,
    	visibleInCatalogColumn,
    	keyWordsColumn,
    	iconFolderColumn,
    	aliasColumn,
        typeColumn,
        searchAvailableColumn
    };

    private static final Uri groupUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "providers_by_group");

    
    private static final Uri providersUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "providers");
    private static final Uri providersByAliasUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "providers_by_alias");

	/**
	 * The output begins CREATE TABLE IF NOT EXISTS full_providers (_id INTEGER PRIMARY KEY,
	 * short_name TEXT, ... and the IF NOT EXISTS clause makes a repeated call a no-op rather than
	 * an error.
	 */
	static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE IF NOT EXISTS ").append(getTableName())
			.append(" (");

		for (int i = 0; i < fullColumns.length; i ++) {
			sb
				.append(fullColumns[i]).append(" ").append(columnType(fullColumns[i]));
			
			if (i < fullColumns.length - 1) {
				sb.append(", ");	
			}
		}
		
		sb.append(")");

         db.execSQL(sb.toString());
	}
	
	public static final String getTableName() {
		return tableName;
	}
	
	/**
	 * A null account falls back to the plain providers URI instead of a per-account path.
	 */
	public static final Uri getUriForAccount(Account account) {
		if (account != null) {
			return getUriForSegment(Uri.encode(account.name));
		} else {
			return getUri();
		}
	}
	
	public static final Uri getGroupUriForAccount(Account account) {
		return Uri.withAppendedPath(groupUri, Uri.encode(account.name));
	}
	
	public static final Uri getUri() {
		return providersUri;
	}
	
	public static final Uri getUriForSegment(String s) {
		return Uri.withAppendedPath(providersUri, s);
	}

    /**
     * alias_mobile is appended as a literal segment of the providers URI, not under the by-alias
     * path.
     */
    public static Uri getAliasMobileUri() {
        return Uri.withAppendedPath(providersUri, "alias_mobile");
   }

    /**
     * The alias is appended as given, without Uri.encode, so callers pass an already valid path
     * segment.
     */
    public static Uri getUriForAlias(String alias) {
        return Uri.withAppendedPath(providersByAliasUri, alias);
    }


    /**
     * Builds the same string as buildQuery for the given projection, selection and order.
     */
    public static String buildSearchQuery(Context context, String[] projection, String selection,
			String sortOrder) {
		
		StringBuilder sb = new StringBuilder();

		sb.append("SELECT * FROM (");
		
		sb.append("SELECT ");
		
		if (projection == null) {
			projection = columns;
		}

		for (int i = 0; i < projection.length; i++) {
			sb.append(projection[i]);
			
			if (i < projection.length - 1) {
				sb.append(", ");
			}
		}
		sb.append(" FROM ")
			.append(getTableName());
		
		if (!TextUtils.isEmpty(selection)) {
			sb.append(" WHERE ")
				.append(selection);
		}
		
		if (!TextUtils.isEmpty(sortOrder)) {
			sb.append(" ORDER BY ")
				.append(sortOrder);
		}
		
		sb.append(")");
		
		return sb.toString();
	}
	
	/**
	 * A null projection means every name in columns. For example, buildQuery(null, "type = 1",
	 * null) gives SELECT * FROM (SELECT _id, short_name, ..., search_available FROM full_providers
	 * WHERE type = 1). When an ORDER BY is given, it sits inside the parentheses, and the outer
	 * SELECT * passes the subquery's columns through unchanged.
	 */
	public static String buildQuery(String[] projection, String selection,
			String sortOrder) {
		
		StringBuilder sb = new StringBuilder();

		sb.append("SELECT * FROM (");
		
		sb.append("SELECT ");
		
		if (projection == null) {
			projection = columns;
		}
		
		for (int i = 0; i < projection.length; i++) {
			sb.append(projection[i]);
			
			if (i < projection.length - 1) {
				sb.append(", ");
			}
		}
		sb.append(" FROM ")
			.append(getTableName());
		
		if (!TextUtils.isEmpty(selection)) {
			sb.append(" WHERE ")
				.append(selection);
		}
		
		if (!TextUtils.isEmpty(sortOrder)) {
			sb.append(" ORDER BY ")
				.append(sortOrder);
		}
		
		sb.append(")");
		
		return sb.toString();
	}
	
	
	/**
	 * Maps _id to the integer primary key. The name, fragment, uri, key words, icon folder, alias
	 * and type columns map to TEXT, while can_be_favourite, visible_in_catalog and
	 * search_available map to INTEGER. icon and icon_history match no branch and get an empty
	 * string, so they are created without a declared type, which SQLite accepts.
	 */
	private final static String columnType(String column) {
		String ret = "";
		if (idColumn.equals(column)) {
			ret = "INTEGER PRIMARY KEY";
		} else if (shortNameColumn.equals(column) 
				|| longNameColumn.equals(column)
				|| shortNameLatColumn.equals(column)
				|| longNameLatColumn.equals(column)
				|| fragmentNameColumn.equals(column)
				|| uriColumn.equals(column)) {
			ret = "TEXT";
		} else if (canBeFavouriteColumn.equals(column) || visibleInCatalogColumn.equals(column)) {
			ret = "INTEGER";
		}
        else if (keyWordsColumn.equals(column) || iconFolderColumn.equals(column)
                || aliasColumn.equals(column) || typeColumn.equals(column)) {
            ret = "TEXT";
        }
        else if (searchAvailableColumn.equals(column)) {
            ret = "INTEGER";
        }
		return ret;
	}

}
