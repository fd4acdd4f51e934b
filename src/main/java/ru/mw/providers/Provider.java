/*
 * Describes a payment provider as a set of nullable column values and writes it into a SQLite
 * table. insertRow builds a plain parameterised INSERT from the non-null getters. insertFromSelect
 * builds an INSERT … SELECT that copies a row identified by getProxyId from another table,
 * replacing chosen columns with this provider's values. Both paths turn values into SQL strings
 * through asString, and both add transliterated name columns whenever a name is written.
 */
package ru.mw.providers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import ru.mw.utils.Transliterator;

public abstract class Provider {

    /**
     * Column names shared by both insert methods; each pairs with the abstract getter of the same
     * meaning.
     */
    private static final String KEY_ID = "_id";
    private static final String KEY_SHORT_NAME = "short_name";
    private static final String KEY_SHORT_NAME_LAT = "short_name_lat";
    private static final String KEY_LONG_NAME = "long_name";
    private static final String KEY_LONG_NAME_LAT = "long_name_lat";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_EXTRAS_ID = "extras_id";
    private static final String KEY_ACCOUNT_FIELD_TITLE = "account_field_title";
    private static final String KEY_FIXED_PAY_VALUE = "fixed_pay_value";
    private static final String KEY_URL = "url";
    private static final String KEY_IS_FOLDER = "is_folder";
    private static final String KEY_POSITION = "position";
    private static final String KEY_FRAGMENT_NAME = "fragment_name";
    private static final String KEY_URI = "uri";
    private static final String KEY_MIMETYPE = "mimetype";
    private static final String KEY_CAN_BE_FAVOURITE = "can_be_favourite";
    private static final String KEY_ICON = "icon";
    private static final String KEY_ICON_HISTORY = "icon_history";
    private static final String KEY_IS_VISIBLE = "is_visible";
    private static final String KEY_PROXY_ID = "proxy_id";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_KEY_WORDS = "key_words";

    /**
     * A getter returning null means "no value"; insertRow leaves that column out of the statement
     * entirely.
     */
    public abstract Long getId();

    public abstract String getShortName();

    public abstract String getLongName();

    public abstract String getShortNameLat();

    public abstract String getLongNameLat();

    public abstract Long getGroupId();

    public abstract Integer getExtrasId();

    public abstract String getAccountFieldTitle();

    public abstract BigDecimal getFixedPayValue();

    public abstract String getUrl();

    public abstract String getUri();

    public abstract String getMimetype();

    public abstract Boolean getCanBeFavourite();

    public abstract Boolean isFolder();

    public abstract Integer getPosition();

    public abstract String getFragmentName();

    public abstract Integer getIcon();

    public abstract Integer getIconHistory();

    public abstract Boolean isVisible();

    public abstract String getDescription();

    public abstract String getKeyWords();

    public abstract Long getProxyId();

    /**
     * Collects the non-null values into a column-to-value map, then emits one "?" per column and
     * binds every value as a string, so the database applies its own column affinity to each one.
     */
    public void insertRow(SQLiteDatabase db, String tableName) {
        StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ").append(tableName);

        // HashMap iteration order is unspecified, so column order in the SQL can vary; correctness
        // relies only on keys and args being filled in the same pass.
        HashMap<String, Object> params = new HashMap<>();
        if (getId() != null) params.put(KEY_ID, getId());
        if (getShortName() != null) {
            params.put(KEY_SHORT_NAME, getShortName());
            // A Latin form of each name is derived here, so short_name_lat and long_name_lat are
            // written even when no explicit Latin getter value exists.
            params.put(KEY_SHORT_NAME_LAT, Transliterator.transliterate(getShortName()));
        }
        if (getLongName() != null) {
            params.put(KEY_LONG_NAME, getLongName());
            params.put(KEY_LONG_NAME_LAT, Transliterator.transliterate(getLongName()));
        }
        if (getGroupId() != null) params.put(KEY_GROUP_ID, getGroupId());
        if (getExtrasId() != null) params.put(KEY_EXTRAS_ID, getExtrasId());
        if (getAccountFieldTitle() != null)
            params.put(KEY_ACCOUNT_FIELD_TITLE, getAccountFieldTitle());
        if (getFixedPayValue() != null) params.put(KEY_FIXED_PAY_VALUE, getFixedPayValue());
        if (getUrl() != null) params.put(KEY_URL, getUrl());
        if (isFolder() != null) params.put(KEY_IS_FOLDER, isFolder());
        if (getPosition() != null) params.put(KEY_POSITION, getPosition());
        if (getFragmentName() != null) params.put(KEY_FRAGMENT_NAME, getFragmentName());
        if (getUri() != null) params.put(KEY_URI, getUri());
        if (getMimetype() != null) params.put(KEY_MIMETYPE, getMimetype());
        if (getCanBeFavourite() != null) params.put(KEY_CAN_BE_FAVOURITE, getCanBeFavourite());
        if (getIcon() != null) params.put(KEY_ICON, getIcon());
        if (getIconHistory() != null) params.put(KEY_ICON_HISTORY, getIconHistory());
        // Stored as the integer 1 or 0 rather than a Boolean; asString would yield the same text
        // for either.
        if (isVisible() != null) params.put(KEY_IS_VISIBLE, isVisible() ? 1 : 0);
        if (getProxyId() != null) params.put(KEY_PROXY_ID, getProxyId());
        if (getDescription() != null) params.put(KEY_DESCRIPTION, getDescription());
        if (getKeyWords() != null) params.put(KEY_KEY_WORDS, getKeyWords());
        // These run after the transliteration puts above, so a non-null explicit Latin name
        // replaces the derived one under the same key.
        if (getShortNameLat() != null) params.put(KEY_SHORT_NAME_LAT, getShortNameLat());
        if (getLongNameLat() != null) params.put(KEY_LONG_NAME_LAT, getLongNameLat());

        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Sized from the map, so there is exactly one argument slot per column placeholder.
        String[] args = new String[params.size()];
        int cnt = 0;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            keys.append(key);
            values.append("?");
            args[cnt++] = asString(params.get(key));

            if (iterator.hasNext()) {
                keys.append(", ");
                values.append(", ");
            }
        }

        // Example: a provider with only id 5 and position 2 gives "INSERT INTO t (_id, position)
        // VALUES (?, ?);" (or with the columns swapped) and args {"5","2"} in matching order.
        query.append(" (").append(keys).append(") ").append("VALUES ").append("(").append(values).append(");");

        SQLiteStatement statement = db.compileStatement(query.toString());
        // Binding runs from the last index down to 1; SQLite parameters are 1-based, so index i
        // takes args[i-1].
        for (int i = args.length; i != 0; i--) {
            statement.bindString(i, args[i-1]);
        }
        statement.executeInsert();
        statement.close();
    }

    /**
     * Builds INSERT INTO tableName (cols) SELECT … FROM queryFromTable WHERE _id = proxyId. Each
     * requested column takes either this provider's value or, when that value is null, the same
     * column of the proxy row.
     */
    public void insertFromSelect(SQLiteDatabase db, String tableName, String[] columns, String queryFromTable) {
        StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ").append(tableName);

        HashMap<String, Object> params = new HashMap<>();
        for (String column : columns) {
            // Column names matching no key are skipped silently. A requested short_name or
            // long_name also adds its Latin column, which a later short_name_lat or long_name_lat
            // entry in the array overwrites.
            if (KEY_ID.equals(column)) params.put(column, getId());
            else if (KEY_SHORT_NAME.equals(column)) {
                params.put(column, getShortName());
                params.put(KEY_SHORT_NAME_LAT, Transliterator.transliterate(getShortName()));
            }
            else if (KEY_LONG_NAME.equals(column)) {
                params.put(column, getLongName());
                params.put(KEY_LONG_NAME_LAT, Transliterator.transliterate(getLongName()));
            }
            else if (KEY_GROUP_ID.equals(column)) params.put(column, getGroupId());
            else if (KEY_EXTRAS_ID.equals(column)) params.put(column, getExtrasId());
            else if (KEY_ACCOUNT_FIELD_TITLE.equals(column)) params.put(column, getAccountFieldTitle());
            else if (KEY_FIXED_PAY_VALUE.equals(column)) params.put(column, getFixedPayValue());
            else if (KEY_URL.equals(column)) params.put(column, getUrl());
            else if (KEY_IS_FOLDER.equals(column)) params.put(column, isFolder());
            else if (KEY_POSITION.equals(column)) params.put(column, getPosition());
            else if (KEY_FRAGMENT_NAME.equals(column)) params.put(column, getFragmentName());
            else if (KEY_URI.equals(column)) params.put(column, getUri());
            else if (KEY_MIMETYPE.equals(column)) params.put(column, getMimetype());
            else if (KEY_CAN_BE_FAVOURITE.equals(column)) params.put(column, getCanBeFavourite());
            else if (KEY_ICON.equals(column)) params.put(column, getIcon());
            else if (KEY_ICON_HISTORY.equals(column)) params.put(column, getIconHistory());
            else if (KEY_IS_VISIBLE.equals(column)) params.put(column, isVisible() == null ? null : isVisible() ? 1 : 0);
            else if (KEY_DESCRIPTION.equals(column)) params.put(column, getDescription());
            else if (KEY_SHORT_NAME_LAT.equals(column)) params.put(column, getShortNameLat());
            else if (KEY_LONG_NAME_LAT.equals(column)) params.put(column, getLongNameLat());
            else if (KEY_KEY_WORDS.equals(column)) params.put(column, getKeyWords());
        }

        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();
        String[] args = new String[params.size()+1];
        int cnt = 0;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object value = params.get(key);

            keys.append(key);
            // A null value emits the bare column name, so the SELECT reads that column from the
            // proxy row.
            if (value == null) {
                values.append(key);
            } else {
                // Integer and Long values are written into the SQL as literals and need no bind
                // slot; for example, id 7 becomes "7 AS _id".
                if (value instanceof Integer)
                    values.append(value).append(" AS ").append(key);
                else if (value instanceof Long)
                    values.append(value).append(" AS ").append(key);
                else {
                    // Strings, Booleans and BigDecimals are bound as parameters; cnt counts only
                    // these, so bind indices run 1..cnt in placeholder order.
                    values.append("? AS ").append(key);
                    args[cnt++] = asString(params.get(key));
                }
            }

            if (iterator.hasNext()) {
                keys.append(", ");
                values.append(", ");
            }
        }

        query.append(" (").append(keys).append(") ");

        // missing values are taken from the proxy provider's row
        StringBuilder select = new StringBuilder();
        // Example: columns {_id, url} with id 7, a null url and proxy id 3 give "… (_id, url)
        // SELECT 7 AS _id, url FROM src WHERE _id = 3;" with nothing to bind.
        select.append("SELECT ").append(values).append(" FROM ").append(queryFromTable).append(" WHERE ").append(KEY_ID)
                .append(" = ").append(getProxyId()).append(";");
        String[] tmp = new String[cnt];
        for (int ii = 0; ii != cnt; ++ii) tmp[ii] = args[ii];
        query.append(select);

        SQLiteStatement statement = db.compileStatement(query.toString());
        // Only the first cnt slots were filled, so only those are bound.
        for (int i = cnt; i != 0; i--) {
            statement.bindString(i, args[i-1]);
        }
        statement.executeInsert();
        statement.close();
    }

    /**
     * Converts a column value to the text that gets bound. Booleans become "1" or "0", and other
     * Numbers use their own toString; for example, BigDecimal 10.50 gives "10.50". null or any
     * other type yields the literal string "NULL".
     */
    protected String asString(Object o) {
        if (o instanceof String) return (String) o;
        if (o instanceof Boolean) return (boolean)o ? "1" : "0";
        if (o instanceof Integer) return String.valueOf((Integer) o);
        if (o instanceof Long) return String.valueOf((Long) o);
        if (o instanceof Number) return String.valueOf((Number) o);
        return "NULL";
    }

}
