/*
 * Loads provider override entries from a compiled XML resource and writes them into SQLite
 * provider tables. loadOverriden walks the XML and turns each provider element into one
 * ProviderOverriden. Its own fields come from the set attributes, and a nested ProviderOverriden
 * holds the target attributes; both are filled by parseAttributes. getOverriden caches the
 * resulting list behind a soft reference. insertRow writes every non-null field, plus the target's
 * fields under TARGET_ column names, as one row. insertFromSelect copies a source row chosen by
 * the proxy id, replacing columns with this entry's values or, failing those, its target's.
 */
package ru.mw.providers;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;

/**
 * Overriden database - provider accociations list
 */
public class ProviderOverriden extends Provider {


    /**
     * Soft-held result of loadOverriden. The XML is parsed again whenever the reference is unset
     * or has been cleared by the garbage collector.
     */
    private static SoftReference<ArrayList<ProviderOverriden>> cachedOverriden;

    /**
     * Each of these fields stays null unless its attribute appears. Both insert methods treat null
     * as "no value": insertRow leaves the column out, and insertFromSelect tries the target's
     * value or copies the source column.
     */
    private String description;
    private Integer icon;
    private Integer iconHistory;
    private String uri;
    private String mimeType;
    private String fragmentName;
    private BigDecimal fixedPayValue;
    private Long providerId;
    private Boolean canBeFavourite;
    private Long groupId;
    private Long proxyId;
    private String shortName;
    private Integer position;
    private String longName;
    private Integer extrasId;
    private String accountFieldTitle;
    private String url;
    private Boolean isFolder;
    private Boolean isVisible;
    private String keywords;
    /**
     * Entry built from the provider's target element. It is null when there is none, which sends
     * insertFromSelect to the superclass path and makes insertRow skip every TARGET_ column.
     */
    private ProviderOverriden target;

    public static ArrayList<ProviderOverriden> getOverriden(final Context context) {
        // Parse again when no cache exists yet or the list was reclaimed. The new list is wrapped
        // before being read back for the return.
        if (cachedOverriden == null || cachedOverriden.get() == null) {
            cachedOverriden = new SoftReference<ArrayList<ProviderOverriden>>(loadOverriden(context));
        }

        return cachedOverriden.get();
    }

    /**
     * Copies the current tag's attributes onto the given entry, one field per known attribute
     * name. Unknown names are ignored and absent ones leave the field as it was. Repeated calls on
     * the same entry therefore merge, with later values overwriting earlier ones. id, position,
     * groupId, proxyId and isFolder must reference integer or boolean resources; extrasId is read
     * as a literal integer, and fixed_sum as literal decimal text.
     */
    private static void parseAttributes(final ProviderOverriden providerOverriden, final XmlResourceParser parser, final Context context) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("id".equals(parser.getAttributeName(i))) {
                // A literal id with no resource reference yields 0, and Resources.getInteger then
                // throws. The exception leaves this method and stops the whole load in
                // loadOverriden.
                providerOverriden.providerId = new Long(context.getResources().getInteger(parser.getAttributeResourceValue(i, 0)));
            } else if ("name".equals(parser.getAttributeName(i))) {
                providerOverriden.shortName = getStringAttribute(context, parser, i);
            } else if ("longName".equals(parser.getAttributeName(i))) {
                providerOverriden.longName = getStringAttribute(context, parser, i);
            } else if ("icon".equals(parser.getAttributeName(i))) {
                providerOverriden.icon = parser.getAttributeResourceValue(i, 0);
            } else if ("url".equals(parser.getAttributeName(i))) {
                providerOverriden.url = getStringAttribute(context, parser, i);
            } else if ("extrasId".equals(parser.getAttributeName(i))) {
                providerOverriden.extrasId = parser.getAttributeIntValue(i, 0);
            } else if ("position".equals(parser.getAttributeName(i))) {
                providerOverriden.position = context.getResources().getInteger(parser.getAttributeResourceValue(i, 0));
            } else if ("fixed_sum".equals(parser.getAttributeName(i))) {
                // Non-numeric text makes the BigDecimal constructor throw NumberFormatException,
                // which also ends the load.
                providerOverriden.fixedPayValue = new BigDecimal(parser.getAttributeValue(i));
            } else if ("groupId".equals(parser.getAttributeName(i))) {
                providerOverriden.groupId = new Long(context.getResources().getInteger(parser.getAttributeResourceValue(i, 0)));
            } else if ("isFolder".equals(parser.getAttributeName(i))) {
                providerOverriden.isFolder = context.getResources().getBoolean(parser.getAttributeResourceValue(i, 0));
            } else if ("fragmentName".equals(parser.getAttributeName(i))) {
                providerOverriden.fragmentName = parser.getAttributeValue(i);
            } else if ("uri".equals(parser.getAttributeName(i))) {
                providerOverriden.uri = parser.getAttributeValue(i);
            } else if ("mimeType".equals(parser.getAttributeName(i))) {
                providerOverriden.mimeType = parser.getAttributeValue(i);
            } else if ("canBeFavourite".equals(parser.getAttributeName(i))) {
                // Only the exact text "1" gives true; any other value, including "true", stores
                // false.
                providerOverriden.canBeFavourite = "1".equals(parser.getAttributeValue(i));
            } else if ("isVisible".equals(parser.getAttributeName(i))) {
                // Only the exact text "true" gives true, so "1" stores false here, unlike
                // canBeFavourite.
                providerOverriden.isVisible = "true".equals(parser.getAttributeValue(i));
            } else if ("proxyId".equals(parser.getAttributeName(i))) {
                providerOverriden.proxyId = new Long(context.getResources().getInteger(parser.getAttributeResourceValue(i, 0)));
            } else if ("description".equals(parser.getAttributeName(i))) {
                providerOverriden.description = getStringAttribute(context, parser, i);
            } else if ("keywords".equals(parser.getAttributeName(i))) {
                providerOverriden.keywords = getStringAttribute(context, parser, i);
            } else if ("iconHistory".equals(parser.getAttributeName(i))) {
                providerOverriden.iconHistory = parser.getAttributeResourceValue(i, 0);
            }
        }
    }

    /**
     * Resolves an attribute that references a string resource. A literal value has no resource id,
     * so the lookup gets 0 and an empty string is stored instead of the literal text.
     */
    private static String getStringAttribute(final Context context, final XmlResourceParser parser, final int i) {
        final int resId = parser.getAttributeResourceValue(i, 0);

        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * Expected nesting is overrides, then provider, then target and set tags. Tags outside the
     * overrides element and non-provider tags inside it are skipped.
     */
    private static ArrayList<ProviderOverriden> loadOverriden(final Context context) {
        final ArrayList<ProviderOverriden> overrides = new ArrayList<ProviderOverriden>();

        final XmlResourceParser parser = context.getResources().getXml(2131165200);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "overrides".equals(parser.getName())) {
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "overrides".equals(parser.getName()))) {
                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                            if ("provider".equals(parser.getName())) {
                                final ProviderOverriden current = new ProviderOverriden();
                                // Reads child tags until this provider's end tag. Every set tag
                                // adds attributes to current, while every target tag replaces
                                // current.target with a fresh entry, so the last target wins.
                                while (!(parser.getEventType() == XmlPullParser.END_TAG && "provider".equals(parser.getName()))) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                                        if ("target".equals(parser.getName())) {
                                            final ProviderOverriden target = new ProviderOverriden();
                                            parseAttributes(target, parser, context);
                                            current.target = target;
                                        } else if ("set".equals(parser.getName())) {
                                            parseAttributes(current, parser, context);
                                        }
                                    }
                                    parser.next();
                                }
                                // Added even without set or target children, in which case every
                                // field stays null.
                                overrides.add(current);
                            }
                        }
                        // After the inner loop the parser sits on the provider end tag; this call
                        // moves past it.
                        parser.next();
                    }
                }
                parser.next();
            }
        } catch (final Exception e) {
            // Any parse or resource failure stops the walk. Entries read before it are still
            // returned, and the parser is closed afterwards.
            Utils.logException(e);
        }
        parser.close();

        return overrides;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getIcon() {
        return icon;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getMimetype() {
        return mimeType;
    }

    @Override
    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public BigDecimal getFixedPayValue() {
        return fixedPayValue;
    }

    @Override
    public Long getId() {
        return providerId;
    }

    @Override
    public Boolean getCanBeFavourite() {
        return canBeFavourite;
    }

    @Override
    public Long getGroupId() {
        return groupId;
    }

    @Override
    public Long getProxyId() {
        return proxyId;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public String getLongName() {
        return longName;
    }

    @Override
    public Integer getExtrasId() {
        return extrasId;
    }

    @Override
    public String getAccountFieldTitle() {
        return accountFieldTitle;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Boolean isFolder() {
        return isFolder;
    }

    @Override
    public Boolean isVisible() {
        return isVisible;
    }

    @Override
    public String getKeyWords() {
        return keywords;
    }

    @Override
    public String getShortNameLat() {
        // Transliterated again on every call rather than stored.
        return Transliterator.transliterate(shortName);
    }

    @Override
    public String getLongNameLat() {
        return Transliterator.transliterate(longName);
    }

    public ProviderOverriden getTarget() {
        return target;
    }

    /**
     * Builds an INSERT that lists only the non-null fields, each bound as a placeholder. Every
     * name is paired with its transliterated _lat column. For example, only id and url set gives
     * "INSERT INTO t (_id, url) VALUES (?, ?);", with the column order taken from the HashMap.
     */
    @Override
    public void insertRow(final SQLiteDatabase db, final String tableName) {
        final StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO ").append(tableName);

        final Map<String, Object> map = new HashMap<String, Object>();
        if (getId() != null) map.put("_id", getId());
        if (getShortName() != null) {
            map.put("short_name", getShortName());
            map.put("short_name_lat", Transliterator.transliterate(getShortName()));
        }
        if (getLongName() != null) {
            map.put("long_name", getLongName());
            map.put("long_name_lat", Transliterator.transliterate(getLongName()));
        }
        if (getGroupId() != null) map.put("group_id", getGroupId());
        if (getExtrasId() != null) map.put("extras_id", getExtrasId());
        if (getAccountFieldTitle() != null) map.put("account_field_title", getAccountFieldTitle());
        if (getFixedPayValue() != null) map.put("fixed_pay_value", getFixedPayValue());
        if (getUrl() != null) map.put("url", getUrl());
        if (isFolder() != null) map.put("is_folder", isFolder());
        if (getPosition() != null) map.put("position", getPosition());
        if (getFragmentName() != null) map.put("fragment_name", getFragmentName());
        if (getUri() != null) map.put("uri", getUri());
        if (getMimetype() != null) map.put("mimetype", getMimetype());
        if (getCanBeFavourite() != null) map.put("can_be_favourite", getCanBeFavourite());
        if (getIcon() != null) {
            map.put("icon", getIcon());
        }
        if (getIconHistory() != null) {
            map.put("icon_history", getIconHistory());
        }
        // is_visible is stored as 1 or 0 here. is_folder, can_be_favourite and TARGET_is_visible
        // pass the Boolean itself through asString.
        if (isVisible() != null) map.put("is_visible", isVisible() ? 1 : 0);
        if (getProxyId() != null) map.put("proxy_id", getProxyId());
        if (getDescription() != null) map.put("description", getDescription());

        if (target != null) {
            // The prefix is added to the full column name, so the target id goes to TARGET__id,
            // with two underscores.
            if (target.getId() != null) map.put("TARGET__id", target.getId());
            if (target.getShortName() != null) {
                map.put("TARGET_short_name", target.getShortName());
                map.put("TARGET_short_name_lat", Transliterator.transliterate(target.getShortName()));
            }
            if (target.getLongName() != null) {
                map.put("TARGET_long_name", target.getLongName());
                map.put("TARGET_long_name_lat", Transliterator.transliterate(target.getLongName()));
            }
            if (target.getGroupId() != null) map.put("TARGET_group_id", target.getGroupId());
            if (target.getExtrasId() != null) map.put("TARGET_extras_id", target.getExtrasId());
            if (target.getAccountFieldTitle() != null) map.put("TARGET_account_field_title", target.getAccountFieldTitle());
            if (target.getFixedPayValue() != null) map.put("TARGET_fixed_pay_value", target.getFixedPayValue());
            if (target.getUrl() != null) map.put("TARGET_url", target.getUrl());
            if (target.isFolder() != null) map.put("TARGET_is_folder", target.isFolder());
            if (target.getPosition() != null) map.put("TARGET_position", target.getPosition());
            if (target.getFragmentName() != null) map.put("TARGET_fragment_name", target.getFragmentName());
            if (target.getUri() != null) map.put("TARGET_uri", target.getUri());
            if (target.getMimetype() != null) map.put("TARGET_mimetype", target.getMimetype());
            if (target.getCanBeFavourite() != null) map.put("TARGET_can_be_favourite", target.getCanBeFavourite());
            if (target.getIcon() != null) map.put("TARGET_icon", target.getIcon());
            if (target.getIconHistory() != null) map.put("TARGET_icon_history", target.getIconHistory());
            if (target.isVisible() != null) map.put("TARGET_is_visible", target.isVisible());
            if (target.getProxyId() != null) map.put("TARGET_proxy_id", target.getProxyId());
            if (target.getDescription() != null) map.put("TARGET_description", target.getDescription());
        }

        final StringBuilder columns = new StringBuilder();
        final StringBuilder values = new StringBuilder();

        final String[] bindValues = new String[map.size()];

        // Column names, placeholders and bindValues are filled in one pass over the keys. Their
        // positions therefore match whatever order the HashMap yields.
        int i = 0;
        final Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            columns.append(key);
            values.append("?");
            bindValues[i++] = asString(map.get(key));
            if (iterator.hasNext()) {
                columns.append(", ");
                values.append(", ");
            }
        }

        sql.append(" (").append(columns).append(") VALUES (").append(values).append(");");

        final SQLiteStatement statement = db.compileStatement(sql.toString());

        // SQLite parameters are 1-based, so position size takes bindValues[size - 1]. Binding runs
        // from the last value to the first; with two values it binds position 2, then position 1.
        int size = bindValues.length;
        while (size != 0) {
            statement.bindString(size, bindValues[size - 1]);
            size--;
        }

        // The statement is closed even when the insert throws.
        try {
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the first argument that is not null. For example, firstNonNull(null, 7L) gives 7L;
     * all-null or empty arguments give null.
     */
    private static Object firstNonNull(final Object... params) {
        for (final Object param : params) {
            if (param != null) {
                return param;
            }
        }

        return null;
    }

    /**
     * Without a target this delegates to Provider unchanged. With a target it builds "INSERT INTO
     * targetTable (cols) SELECT ... FROM sourceTable WHERE _id = proxyId". Each recognised column
     * takes this entry's value, else the target's, else the source row's own column.
     */
    @Override
    public void insertFromSelect(final SQLiteDatabase db, final String targetTable, final String[] targetColumns, final String sourceTable) {
        if (target == null) {
            super.insertFromSelect(db, targetTable, targetColumns, sourceTable);
        } else {
            final StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO ").append(targetTable);

            final Map<String, Object> map = new HashMap<String, Object>();
            // Only recognised column names enter the map. Any other name in targetColumns is left
            // out of both the column list and the SELECT.
            for (final String targetColumn : targetColumns) {
                if ("_id".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getId(), target.getId()));
                } else if ("short_name".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getShortName(), target.getShortName()));
                    // short_name also puts short_name_lat, even if that column was not requested.
                    // If short_name_lat is also in targetColumns, whichever appears later writes
                    // the single map entry.
                    map.put("short_name_lat", Transliterator.transliterate((String) firstNonNull(getShortName(), target.getShortName())));
                } else if ("long_name".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getLongName(), target.getLongName()));
                    map.put("long_name_lat", Transliterator.transliterate((String) firstNonNull(getLongName(), target.getLongName())));
                } else if ("group_id".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getGroupId(), target.getGroupId()));
                } else if ("extras_id".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getExtrasId(), target.getExtrasId()));
                } else if ("account_field_title".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getAccountFieldTitle(), target.getAccountFieldTitle()));
                } else if ("fixed_pay_value".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getFixedPayValue(), target.getFixedPayValue()));
                } else if ("url".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getUrl(), target.getUrl()));
                } else if ("is_folder".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(isFolder(), target.isFolder()));
                } else if ("position".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getPosition(), target.getPosition()));
                } else if ("fragment_name".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getFragmentName(), target.getFragmentName()));
                } else if ("uri".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getUri(), target.getUri()));
                } else if ("mimetype".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getMimetype(), target.getMimetype()));
                } else if ("can_be_favourite".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getCanBeFavourite(), target.getCanBeFavourite()));
                } else if ("icon".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getIcon(), target.getIcon()));
                } else if ("icon_history".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getIconHistory(), target.getIconHistory()));
                } else if ("is_visible".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(isVisible(), target.isVisible()));
                } else if ("description".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getDescription(), target.getDescription()));
                } else if ("short_name_lat".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getShortNameLat(), target.getShortNameLat()));
                } else if ("long_name_lat".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getLongNameLat(), target.getLongNameLat()));
                } else if ("key_words".equals(targetColumn)) {
                    map.put(targetColumn, firstNonNull(getKeyWords(), target.getKeyWords()));
                }
            }

            final StringBuilder columns = new StringBuilder();
            final StringBuilder values = new StringBuilder();

            // The array has one slot per map entry plus one, but only the first i slots are
            // filled.
            final String[] bindValues = new String[map.size() + 1];

            int i = 0;
            final Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                final Object value = map.get(key);
                columns.append(key);
                // A null value writes just the column name, so the SELECT copies that column from
                // the source row. Integer and Long values are inlined as literals, and every other
                // value becomes a bound placeholder. For example, _id 7L, short_name "Foo" and a
                // null group_id give "7 AS _id, ? AS short_name, group_id" with one bound value.
                if (value == null) {
                    values.append(key);
                } else if (value instanceof Integer) {
                    values.append(value).append(" AS ").append(key);
                } else if (value instanceof Long) {
                    values.append(value).append(" AS ").append(key);
                } else {
                    values.append("? AS ").append(key);
                    // i counts only placeholders, so after the loop it equals the number of values
                    // to bind.
                    bindValues[i++] = asString(map.get(key));
                }

                if (iterator.hasNext()) {
                    columns.append(", ");
                    values.append(", ");
                }
            }

            sql.append(" (").append(columns).append(") ");

            final StringBuilder select = new StringBuilder();
            // The source row is chosen by this entry's proxy id, which is appended as text rather
            // than bound.
            select.append("SELECT ").append(values).append(" FROM ").append(sourceTable).append(" WHERE ").append("_id").append(" = ").append(getProxyId()).append(";");
            // Holds just the i filled values, which are the parameters the compiled statement
            // expects.
            final String[] selectValues = new String[i];

            for (int j = 0; j < selectValues.length; j++) {
                selectValues[j] = bindValues[j];
            }

            sql.append(select);

            final SQLiteStatement statement = db.compileStatement(sql.toString());

            // Binds positions i down to 1 from the matching bindValues slots, which hold the same
            // values as selectValues.
            int size = selectValues.length;
            while (size != 0) {
                statement.bindString(size, bindValues[size - 1]);
                size--;
            }

            statement.executeInsert();
            statement.close();
        }
    }

    @Override
    public Integer getIconHistory() {
        return iconHistory;
    }
}
