/*
 * Loads provider overrides from an XML resource and writes them into an SQLite table, filling any
 * value an override leaves unset from its target. parseProviders walks the overrides document and
 * builds one object per provider element: attributes of its set element go on the object itself,
 * and attributes of its target element go on a separate target object. getProviders keeps that
 * list behind a soft reference. insertRecord then runs an INSERT ... SELECT that copies the row
 * with the proxy id from the joined source, with override or target values put in place of its
 * columns. An override without a target uses the base class insert.
 */
package ru.mw.providers;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ru.mw.R;
import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;

public class ProviderOverride extends ProviderBase {
    /**
     * Held softly so the garbage collector may drop the parsed list under memory pressure;
     * getProviders reparses the XML when that happens.
     */
    private static SoftReference<ArrayList<ProviderOverride>> cachedOverrides;

    private Integer extrasId;
    private String sourceKey;
    private Long groupId;
    private BigDecimal fixedSum;
    private Long id;
    private Integer icon;
    private Integer iconHistory;
    private String longName;
    private String name;
    private String url;
    private Long proxyId;
    private Integer position;
    private String keywords;
    private String uri;
    private Boolean canBeFavourite;
    private Boolean isVisible;
    private Boolean isFolder;
    private String fragmentName;
    private String description;

    // target
    private ProviderOverride target;

    /**
     * Returns "" when the attribute holds no resource reference (id 0); otherwise it resolves the
     * string resource, so literal text in a string attribute is ignored.
     */
    private static String readStringAttribute(Context context, XmlResourceParser parser, int i) {
        int id = parser.getAttributeResourceValue(i, 0);
        if (id == 0)
            return "";
        return context.getString(id);
    }

    /**
     * Copies each recognised attribute onto data and skips unknown names. If a name appears more
     * than once, the last value wins. Numeric ids, position and groupId are read through integer
     * resources. icon and iconHistory keep the raw resource id.
     */
    private static void readAttributes(ProviderOverride data, XmlResourceParser parser, Context context) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("id".equals(parser.getAttributeName(i))) {
                data.id = new Long(context.getResources().getInteger(parser.getAttributeResourceValue(i, 0)));
            } else if ("name".equals(parser.getAttributeName(i))) {
                data.name = readStringAttribute(context, parser, i);
            } else if ("longName".equals(parser.getAttributeName(i))) {
                data.longName = readStringAttribute(context, parser, i);
            } else if ("icon".equals(parser.getAttributeName(i))) {
                data.icon = parser.getAttributeResourceValue(i, 0);
            } else if ("url".equals(parser.getAttributeName(i))) {
                data.url = readStringAttribute(context, parser, i);
            } else if("extrasId".equals(parser.getAttributeName(i))){
                // extrasId is a literal integer attribute, not a resource reference; 0 when it
                // can't be read.
                data.extrasId = parser.getAttributeIntValue(i, 0);
            } else if ("position".equals(parser.getAttributeName(i))) {
                data.position = context.getResources().getInteger(parser.getAttributeResourceValue(i, 0));
            } else if ("fixed_sum".equals(parser.getAttributeName(i))) {
                // Parsed from the raw text; a malformed number throws out to parseProviders, which
                // stops parsing there.
                data.fixedSum = new BigDecimal(parser.getAttributeValue(i));
            } else if ("groupId".equals(parser.getAttributeName(i))) {
                data.groupId = new Long(context.getResources().getInteger(parser.getAttributeResourceValue(i, 0)));
            } else if ("isFolder".equals(parser.getAttributeName(i))) {
                data.isFolder = context.getResources().getBoolean(parser.getAttributeResourceValue(i, 0));
            } else if ("fragmentName".equals(parser.getAttributeName(i))) {
                data.fragmentName = parser.getAttributeValue(i);
            } else if ("uri".equals(parser.getAttributeName(i))) {
                data.uri = parser.getAttributeValue(i);
            } else if ("canBeFavourite".equals(parser.getAttributeName(i))) {
                // Only the exact text "1" gives true; "true" gives false.
                data.canBeFavourite = "1".equals(parser.getAttributeValue(i));
            } else if ("isVisible".equals(parser.getAttributeName(i))) {
                // Unlike canBeFavourite, only the exact text "true" gives true; "1" gives false.
                data.isVisible = "true".equals(parser.getAttributeValue(i));
            } else if("proxyId".equals(parser.getAttributeName(i))) {
                data.proxyId = new Long(context.getResources().getInteger(parser.getAttributeResourceValue(i,0)));
            } else if ("description".equals(parser.getAttributeName(i))) {
                data.description = readStringAttribute(context, parser, i);
            } else if ("keywords".equals(parser.getAttributeName(i))) {
                data.keywords = readStringAttribute(context, parser, i);
            } else if ("iconHistory".equals(parser.getAttributeName(i))) {
                data.iconHistory = parser.getAttributeResourceValue(i, 0);
            }
        }

    }

    /**
     * Callers share one cached list, so changing it changes what later callers see until the cache
     * is cleared.
     */
    public static ArrayList<ProviderOverride> getProviders(Context context) {
        // A null reference means nothing has been parsed yet; a null get() means the list was
        // collected.
        ArrayList<ProviderOverride> providers = cachedOverrides == null ? null : cachedOverrides.get();
        if (providers == null) {
            providers = parseProviders(context);
            cachedOverrides = new SoftReference<ArrayList<ProviderOverride>>(providers);
        }

        return providers;

    }

    /**
     * Any exception is logged and parsing stops, so the list holds only providers completed before
     * the failure; a provider still being read is not added.
     */
    private static ArrayList<ProviderOverride> parseProviders(Context context) {
        ArrayList<ProviderOverride> providers = new ArrayList<>();

        XmlResourceParser parser = context.getResources().getXml(R.xml.providers_overriden);

        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && "overrides".equals(parser.getName())) {
                    // Scans events inside overrides until its end tag; provider elements are
                    // picked out and other events are skipped.
                    while (true) {
                        if (parser.getEventType() == XmlPullParser.END_TAG
                                && "overrides".equals(parser.getName()))
                            break;

                        if (parser.getEventType() == XmlPullParser.START_TAG
                                && "provider".equals(parser.getName())) {
                            ProviderOverride provider = new ProviderOverride();
                            // Reads events up to the provider's end tag. A target element fills a
                            // fresh target object; a set element fills this provider, so several
                            // set elements merge into it.
                            while (true) {
                                if (parser.getEventType() == XmlPullParser.END_TAG
                                        && "provider".equals(parser.getName()))
                                    break;

                                if (parser.getEventType() == XmlPullParser.START_TAG
                                        && "target".equals(parser.getName())) {
                                    ProviderOverride target = new ProviderOverride();
                                    readAttributes(target, parser, context);
                                    provider.target = target;
                                } else if (parser.getEventType() == XmlPullParser.START_TAG
                                        && "set".equals(parser.getName())) {
                                    readAttributes(provider, parser, context);
                                }
                                parser.next();
                            }
                            // Added only once the provider's end tag is reached, so every
                            // attribute of it has been read.
                            providers.add(provider);
                        }
                        parser.next();
                    }
                }
                // Advances the outer scan; after overrides closes, this moves past its end tag.
                parser.next();
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        // Reached on both success and logged failure, so the parser is always released before
        // returning.
        parser.close();

        return providers;
    }

    /**
     * Builds "INSERT INTO t (cols) SELECT vals FROM join WHERE _id = proxyId". Each listed column
     * takes this override's value, otherwise the target's. A value still null is copied from the
     * joined row by its own name. Integer and Long values are inlined, and other values are bound
     * as ?. Example: {short_name:"Foo", icon:null, _id:5} gives "SELECT ? AS short_name, icon, 5
     * AS _id", with "Foo" bound at index 1.
     */
    @Override
    public void insertRecord(SQLiteDatabase database, String tableName, String[] columns, String join) {
        if (target == null) {
            super.insertRecord(database, tableName, columns, join);
        } else {
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO ").append(tableName);

            // Keyed by column, so the short_name_lat added for short_name and the one from a
            // listed short_name_lat column are one entry, and the later put wins; columns not
            // named below are left out.
            HashMap<String, Object> values = new HashMap<String, Object>();
            for (String column : columns) {
                if (BaseColumns._ID.equals(column)) {
                    values.put(column, firstNonNull(getId(), getTarget().getId()));
                } else if ("short_name".equals(column)) {
                    values.put(column, firstNonNull(getShortName(), getTarget().getShortName()));
                    // Stores the transliteration of the same name chosen for short_name, so the
                    // two columns stay consistent.
                    values.put("short_name_lat", Transliterator.transliterate((String) firstNonNull(getShortName(), getTarget().getShortName())));
                } else if ("long_name".equals(column)) {
                    values.put(column, firstNonNull(getLongName(), getTarget().getLongName()));
                    values.put("long_name_lat", Transliterator.transliterate((String) firstNonNull(getLongName(), getTarget().getLongName())));
                } else if ("fragment_name".equals(column)) {
                    values.put(column, firstNonNull(getFragmentName(), getTarget().getFragmentName()));
                } else if ("uri".equals(column)) {
                    values.put(column, firstNonNull(getUri(), getTarget().getUri()));
                } else if ("can_be_favourite".equals(column)) {
                    values.put(column, firstNonNull(getCanBeFavourite(), getTarget().getCanBeFavourite()));
                } else if ("icon".equals(column)) {
                    values.put(column, firstNonNull(getIcon(), getTarget().getIcon()));
                } else if ("icon_history".equals(column)) {
                    values.put(column, firstNonNull(getIconHistory(), getTarget().getIconHistory()));
                } else if ("visible_in_catalog".equals(column)) {
                    values.put(column, firstNonNull(getVisibleInCatalog(), getTarget().getVisibleInCatalog()));
                } else if ("short_name_lat".equals(column)) {
                    values.put(column, firstNonNull(getShortNameLat(), getTarget().getShortNameLat()));
                } else if ("long_name_lat".equals(column)) {
                    values.put(column, firstNonNull(getLongNameLat(), getTarget().getLongNameLat()));
                } else if ("key_words".equals(column)) {
                    values.put(column, firstNonNull(getKeyWords(), getTarget().getKeyWords()));
                }
            }

            StringBuilder columnsString = new StringBuilder();
            StringBuilder valuesString = new StringBuilder();
            // Sized for the worst case where every value is bound; valuesIndex counts how many
            // slots are really used.
            String[] selectionArgs = new String[values.size() + 1];
            int valuesIndex = 0;

            // Columns and values are appended in the same pass over the map, so they line up even
            // though HashMap iteration order is unspecified.
            for (Iterator<String> iterator = values.keySet().iterator(); iterator.hasNext(); ) {
                final String column = iterator.next();
                Object value = values.get(column);
                columnsString.append(column);
                // No value in either object, so the column is selected from the joined row
                // unchanged.
                if (value == null) {
                    valuesString.append(column);
                } else if (value instanceof Integer) {
                    valuesString.append(value).append(" AS ").append(column);
                } else if (value instanceof Long) {
                    valuesString.append(value).append(" AS ").append(column);
                } else {
                    // Strings and Booleans go through a placeholder and toSqlValue; their slot
                    // number is valuesIndex + 1, in order of appearance.
                    valuesString.append('?').append(" AS ").append(column);
                    selectionArgs[valuesIndex++] = toSqlValue(values.get(column));
                }
                if (iterator.hasNext()) {
                    columnsString.append(", ");
                    valuesString.append(", ");
                }
            }

            sql.append(" (").append(columnsString).append(") ");
            sql.append("SELECT ").append(valuesString)
                    .append(" FROM ").append(join).append(" WHERE ")
                    .append(BaseColumns._ID).append(" = ").append(this.getProxyId())
                    .append(';');

            String[] args = new String[valuesIndex];
            for (int i = 0; i < valuesIndex; i++) {
                args[i] = selectionArgs[i];
            }

            // Binding runs from the last index down to 1, and each ? at index n receives
            // selectionArgs[n - 1], the value recorded for it.
            final SQLiteStatement statement = database.compileStatement(sql.toString());
            try {
                while (valuesIndex != 0) {
                    statement.bindString(valuesIndex, selectionArgs[valuesIndex - 1]);
                    --valuesIndex;
                }
                statement.executeInsert();
            } finally {
                statement.close();
            }
        }
    }

    /**
     * Returns the first non-null argument in order, or null if all are null or none are given.
     */
    private static Object firstNonNull(Object... value) {
        for (Object val : value) {
            if (val != null)
                return val;
        }
        return null;
    }

    public ProviderOverride getTarget() {
        return target;
    }

    @Override
    public Boolean getCanBeFavourite() {
        return canBeFavourite;
    }

    @Override
    public String getShortDescription() {
        return sourceKey;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getExtrasId() {
        return extrasId;
    }

    @Override
    public BigDecimal getFixedSum() {
        return fixedSum;
    }

    @Override
    public Long getGroupId() {
        return groupId;
    }

    @Override
    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Integer getIcon() {
        return icon;
    }

    @Override
    public Integer getIconHistory() {
        return iconHistory;
    }

    @Override
    public String getKeyWords() {
        return keywords;
    }

    @Override
    public String getLongName() {
        return longName;
    }

    /**
     * Transliterated on each call from the current longName.
     */
    @Override
    public String getLongNameLat() {
        return Transliterator.transliterate(longName);
    }

    @Override
    public String getShortName() {
        return name;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Long getProxyId() {
        return proxyId;
    }

    /**
     * Computed on each call from name, the value getShortName returns.
     */
    @Override
    public String getShortNameLat() {
        return Transliterator.transliterate(name);
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public Boolean getIsFolder() {
        return isFolder;
    }

    @Override
    public Boolean getVisibleInCatalog() {
        return isVisible;
    }

}
