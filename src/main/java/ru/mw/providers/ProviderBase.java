/*
 * Abstract description of a service provider. Subclasses supply the id, names, icons, catalog
 * flags and other attributes through getters, and insertRecord writes one provider into an SQLite
 * table. insertRecord maps the requested column names to those getters, writes integer and long
 * values into the SQL, and binds text and boolean values as parameters. Any column whose value is
 * null is copied from the referenceTable row whose _id equals getProxyId(). toSqlValue turns each
 * bound value into its string form.
 */
package ru.mw.providers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.mw.utils.Transliterator;

/**
 * Базовый класс описания поставщика услуги
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public abstract class ProviderBase {

    public abstract Long getId();

    public abstract String getShortName();

    public abstract Integer getIcon();

    public abstract String getShortNameLat();

    public abstract Integer getIconHistory();

    public abstract String getLongName();

    public abstract String getLongNameLat();

    public abstract Long getProxyId();

    public abstract Long getGroupId();

    public abstract Integer getPosition();

    public abstract String getFragmentName();

    public abstract String getUrl();

    public abstract Integer getExtrasId();

    public abstract BigDecimal getFixedSum();

    public abstract String getUri();

    public abstract String getKeyWords();

    public abstract Boolean getCanBeFavourite();

    public abstract Boolean getVisibleInCatalog();

    public abstract Boolean getIsFolder();

    public abstract String getShortDescription();

    public abstract String getDescription();

    public enum ProviderSource {

        OVERRIDES, ADDITIONAL, DISABLED, BANK;
    }

    /**
     * Копирует строку с id getProxyId() из referenceTable в tableName,
     * подставляя в заданные столбцы значения этого поставщика
     */
    public void insertRecord(SQLiteDatabase db, String tableName, String[] columns, String referenceTable) {

        StringBuilder insertQuery = new StringBuilder("INSERT INTO ");
        insertQuery.append(tableName);

        // Keys are column names, so a column produced twice is written once, with the last value
        // put.
        Map<String, Object> data = new HashMap<String, Object>();

        // Column names not handled below are left out of the insert and take the table's default.
        for (String curColumn : columns) {
            if (BaseColumns._ID.equals(curColumn)) {
                data.put(curColumn, getId());
            } else if ("short_name".equals(curColumn)) {
                data.put(curColumn, getShortName());
                // If columns also lists short_name_lat, whichever of the two comes later in
                // columns sets that value; long_name works the same way.
                data.put("short_name_lat", Transliterator.transliterate(getShortName()));
            } else if ("long_name".equals(curColumn)) {
                data.put(curColumn, getLongName());
                data.put("long_name_lat", Transliterator.transliterate(getLongName()));
            } else if ("fragment_name".equals(curColumn)) {
                data.put(curColumn, getFragmentName());
            } else if ("uri".equals(curColumn)) {
                data.put(curColumn, getUri());
            } else if ("can_be_favourite".equals(curColumn)) {
                data.put(curColumn, getCanBeFavourite());
            } else if ("icon".equals(curColumn)) {
                data.put(curColumn, getIcon());
            } else if ("icon_history".equals(curColumn)) {
                data.put(curColumn, getIconHistory());
            } else if ("visible_in_catalog".equals(curColumn)) {
                // Turned into Integer 1 or 0 so that it is written into the SELECT as a literal;
                // null stays null.
                data.put(curColumn, (getVisibleInCatalog() == null) ? null : (getVisibleInCatalog() ? 1 : 0));
            } else if ("short_name_lat".equals(curColumn)) {
                data.put(curColumn, getShortNameLat());
            } else if ("long_name_lat".equals(curColumn)) {
                data.put(curColumn, getLongNameLat());
            } else if ("key_words".equals(curColumn)) {
                data.put(curColumn, getKeyWords());
            }
        }

        StringBuilder a = new StringBuilder();
        StringBuilder b = new StringBuilder();

        // Sized for the worst case. Only the first index slots are filled, and only those are
        // copied below.
        String[] bindargs = new String[data.size() + 1];

        int index = 0;
        Iterator<String> it = data.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object val = data.get(key);

            a.append(key);

            // A null value selects the reference row's column of the same name, so the new row
            // keeps that value. Example: data {_id=5, short_name="Foo", uri=null} gives columns
            // (_id, short_name, uri) and SELECT 5 AS _id, ? AS short_name, uri FROM ref, in map
            // order.
            if (null == val) {
                b.append(key);
            } else if (val instanceof Integer) {
                // Integers and longs are written into the SQL text as literals rather than bound.
                b.append(val).append(" AS ").append(key);
            } else if (val instanceof Long) {
                b.append(val).append(" AS ").append(key);
            } else {
                // Strings and Booleans become ? placeholders. index counts them in order, so the
                // nth placeholder matches bindargs[n-1].
                b.append("? AS ").append(key);
                bindargs[index] = toSqlValue(data.get(key));
                index++;
            }

            // The column list and the SELECT list grow in the same pass over the map, so they stay
            // aligned whatever order the HashMap gives.
            if (it.hasNext()) {
                a.append(", ");
                b.append(", ");
            }
        }

        insertQuery.append(" (" ).append(a).append(") ");

        // If referenceTable has no row with that id, the SELECT returns nothing and no row is
        // inserted.
        insertQuery.append("SELECT ").append(b).append(" FROM ").append(referenceTable).append(" WHERE ").append(BaseColumns._ID).append(" = ").append(getProxyId()).append(";");

        String[] finalBindargs = new String[index];
        for (int i = 0; i < index; i++) {
            finalBindargs[i] = bindargs[i];
        }

        SQLiteStatement st = db.compileStatement(insertQuery.toString());

        // Binds from the last placeholder down. The order does not matter because each 1-based
        // index is bound explicitly.
        for (int i = index; i != 0; i--) {
            st.bindString(i, finalBindargs[i - 1]);
        }

        // The row id returned by executeInsert is not used.
        st.executeInsert();
        st.close();
    }

    /**
     * Maps a value to the text bound for a placeholder. Boolean.TRUE gives "1", 42L gives "42",
     * and null or any type it does not handle gives "NULL".
     */
    protected String toSqlValue(Object val) {
        if (null == val) {
            return "NULL";
        } else if (val instanceof String) {
            return (String) val;
        } else if (val instanceof Boolean) {
            return ((Boolean) val).booleanValue() ? "1" : "0";
        } else if (val instanceof Integer) {
            return String.valueOf(((Integer) val).intValue());
        } else if (val instanceof Long) {
            return String.valueOf(((Long) val).longValue());
        } else if (val instanceof Number) {
            return String.valueOf((Number) val);
        }

        return "NULL";
    }
}
