/*
 * Builds the SQL that seeds and migrates a user's dashboard menu. The constructor fills a fixed
 * list of default inserts. It also parses the initial_menu XML resource into lists of statements
 * keyed by menu version: each item tag becomes an insert, and each update tag, with its target and
 * set children, becomes an update. getSqlStatements then turns one version's list into SQL for an
 * account, putting a sort-order shift before each statement. The loader is held only through a
 * weak reference, so after it is collected the next getInstance call parses the XML again.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;
import ru.mw.database.DashboardItemsTable;

public class DashboardMenuLoader {
    private static final String TAG_INITIALS = "initials";
    private static final String TAG_VERSION = "version";
    private static final String ATTR_NAME = "name";

    private static final String TAG_ITEM = "item";
    private static final String TAG_UPDATE = "update";
    private static final String TAG_DELETE = "delete";
    private static final String TAG_TARGET = "target";
    private static final String TAG_SET = "set";

    private static final String ATTR_ORDER = "order";
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_EXTRA_ID = "extraID";
    private static final String ATTR_IS_NEW = "isNew";

    private static WeakReference<DashboardMenuLoader> instance;

    private final HashMap<Integer, ArrayList<DashboardItemStatement>> menusByVersion;
    private final ArrayList<DashboardItemStatement> defaultItems = new ArrayList<>();

    public interface DashboardItemStatement {
        String getSql(String account);
        Integer getExtraId();
        Integer getSortOrder();
        Integer getType();
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien. A null value stays null and is appended to the
        // SQL as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Updates existing rows. The target fields filter the WHERE clause and the set fields fill the
     * SET clause, and a null field is left out of its clause. The getters report the set values,
     * so getSortOrder returns the new order or null.
     */
    private static class UpdateStatement implements DashboardItemStatement {
        private Integer targetId = null, targetExtraId = null, targetOrder = null,
        setId = null, setExtraId = null, setOrder =  null;

        @Override
        public String getSql(String account) {
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE ").append("dashboard_items").append(" SET ");
            ArrayList<String> sets = new ArrayList<>();
            // Only the non-null set fields are written, joined by commas. For example, setId 5 and
            // setOrder 3 give type=5, sortorder=3.
            if (setId != null) { sets.add("type=" + Integer.toString(setId)); }
            if (setExtraId != null) { sets.add("extra_id=" + Integer.toString(setExtraId)); }
            if (setOrder != null) { sets.add("sortorder=" + Integer.toString(setOrder)); }

            for (int i = 0; i < sets.size(); i++) {
                sql.append(sets.get(i));
                if (i < sets.size() - 1) {
                    sql.append(", ");
                }
            }

            sql.append(" WHERE ");
            ArrayList<String> fields = new ArrayList<>();
            // The account condition always comes first, and the others are joined with AND. For
            // example, targetId 5, the default targetExtraId 0 and account a'b give WHERE account
            // = 'a''b' AND type = 5 AND extra_id = 0.
            fields.add("account = '" + escapeSql(account) + "'");
            if (targetId != null) { fields.add("type = " + Integer.toString(targetId)); }
            if (targetExtraId != null) { fields.add("extra_id = " + Integer.toString(targetExtraId)); }
            if (targetOrder != null) { fields.add("sortorder = " + Integer.toString(targetOrder)); }

            for (int i = 0; i < fields.size(); i++) {
                sql.append(fields.get(i));
                if (i < fields.size() - 1) {
                    sql.append(" AND ");
                }
            }

            return sql.toString();
        }

        @Override
        public Integer getExtraId() {
            return setExtraId;
        }

        @Override
        public Integer getSortOrder() {
            return setOrder;
        }

        @Override
        public Integer getType() {
            return setId;
        }
    }

    /**
     * Insert built from an item tag. The parser fills its fields, with type and extraId already
     * resolved to integer values, and it overwrites order with the tag's order value, or 0 when
     * that is missing.
     */
    private static class NewItemInsertStatement implements DashboardItemStatement {
        private boolean isNew = false;
        private int type, extraId = 0, order = 1;

        @Override
        public String getSql(String account) {
            // The column order is is_new, account, extra_id, sortorder, type. For example, isNew
            // true, extraId 0, order 2 and type 4 give VALUES (1, 'acct', 0, 2, 4).
            return new StringBuilder().append("INSERT INTO ").append("dashboard_items").append(" (").append("is_new")
                    .append(", '").append("account").append("', ").append("extra_id").append(", ")
                    .append("sortorder").append(", ").append("type").append(") VALUES (").append(isNew ? "1" : "0")
                    .append(", '").append(escapeSql(account)).append("', ").append(extraId).append(", ").append(order).append(", ").append(type)
                    .append(")").toString();
        }

        @Override
        public Integer getExtraId() {
            return null;
        }

        @Override
        public Integer getSortOrder() {
            return order;
        }

        @Override
        public Integer getType() {
            return type;
        }
    }

    /**
     * Insert with is_new always 0, used for the default items. The values come from the getters,
     * so a null field is appended as the text null.
     */
    private static class InsertStatement implements DashboardItemStatement {
        private Integer type, extra, order;

        InsertStatement(Integer type, Integer extra, Integer order) {
            this.type = type;
            this.extra = extra;
            this.order = order;
        }

        @Override
        public String getSql(String account) {
            // Same column order as the item insert: is_new, account, extra_id, sortorder, type.
            return new StringBuilder().append("INSERT INTO ").append("dashboard_items")
                    .append(" (").append("is_new")
                    .append(", '").append("account").append("', ")
                    .append("extra_id").append(", ").append("sortorder").append(", ")
                    .append("type").append(") VALUES (0")
                    .append(", '").append(escapeSql(account))
                    .append("', ").append(getExtraId())
                    .append(", ").append(getSortOrder())
                    .append(", ").append(getType()).append(")")
                    .toString();
        }

        @Override
        public Integer getExtraId() {
            return extra;
        }

        @Override
        public Integer getSortOrder() {
            return order;
        }

        @Override
        public Integer getType() {
            return type;
        }
    }

    private DashboardMenuLoader(Context context) {
        // Default rows take their types from integer resources, with extra id 0 and fixed sort
        // orders 0 to 7, then 10 to 12.
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_replenishment), 0, 0));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_remittance), 0, 1));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_withdraw), 0, 2));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_providers), 0, 3));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_cards), 0, 4));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_bills), 0, 5));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_megafon), 0, 6));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_favourites), 0, 7));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_reports), 0, 10));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_map), 0, 11));
        defaultItems.add(new InsertStatement(context.getResources().getInteger(R.integer.id_megafon), 0, 12));

        menusByVersion = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.initial_menu);
        try {
            // Nested loops walk the pull parser. Each inner loop runs until the end tag of its own
            // element, and the parser.next() that follows steps past that end tag, so tags outside
            // initials, version, item and update are skipped.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (TAG_INITIALS.equals(parser.getName())) {
                        while (!(parser.getEventType() == XmlPullParser.END_TAG && TAG_INITIALS.equals(parser.getName()))) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                if (TAG_VERSION.equals(parser.getName())) {
                                    // A version tag without a name attribute is keyed 0. A
                                    // repeated name replaces the earlier list with a new, empty
                                    // one.
                                    int version = parser.getAttributeIntValue(null, ATTR_NAME, 0);
                                    menusByVersion.put(version, new ArrayList<>());
                                    while (!(parser.getEventType() == XmlPullParser.END_TAG && TAG_VERSION.equals(parser.getName()))) {
                                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                                            if (TAG_ITEM.equals(parser.getName())) {
                                                // type and extraID hold resource references. 0 means
                                                // the attribute is missing or is not a reference,
                                                // and it is stored as 0. Otherwise the referenced
                                                // integer resource is read.
                                                int extra = parser.getAttributeResourceValue(null, ATTR_EXTRA_ID, 0);
                                                int type = parser.getAttributeResourceValue(null, ATTR_TYPE, 0);
                                                NewItemInsertStatement st = new NewItemInsertStatement();
                                                // Only the exact string true marks the item as new.
                                                st.isNew = "true".equals(parser.getAttributeValue(null, ATTR_IS_NEW));
                                                st.extraId = extra == 0 ? 0 : context.getResources().getInteger(extra);
                                                st.order = parser.getAttributeIntValue(null, ATTR_ORDER, 0);
                                                st.type = type == 0 ? 0 : context.getResources().getInteger(type);
                                                menusByVersion.get(version).add(st);
                                            } else if (TAG_UPDATE.equals(parser.getName())) {
                                                UpdateStatement st = new UpdateStatement();
                                                // the target extra id is always matched, 0 unless the target gives one
                                                st.targetExtraId = 0;
                                                // Collects the target and set children until the
                                                // closing update tag. The statement is added only
                                                // after this loop, once all its children are read.
                                                while (!(parser.getEventType() == XmlPullParser.END_TAG && TAG_UPDATE.equals(parser.getName()))) {
                                                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                                                        if (TAG_TARGET.equals(parser.getName())) {
                                                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                                                switch (parser.getAttributeName(i)) {
                                                                    case ATTR_EXTRA_ID: {
                                                                        int id = parser.getAttributeResourceValue(i, 0);
                                                                        // In a target, an extra id of 0 stays 0 and is still
                                                                        // matched. A type of 0, by contrast, becomes null
                                                                        // and is dropped from the WHERE clause.
                                                                        st.targetExtraId = id == 0 ? 0 : context.getResources().getInteger(id);
                                                                        break;
                                                                    }
                                                                    case ATTR_ORDER:
                                                                        // order is a plain decimal attribute, parsed with
                                                                        // Integer.parseInt rather than read as a resource.
                                                                        st.targetOrder = Integer.parseInt(parser.getAttributeValue(i));
                                                                        break;
                                                                    case ATTR_TYPE:
                                                                        int id = parser.getAttributeResourceValue(i, 0);
                                                                        st.targetId = id == 0 ? null : context.getResources().getInteger(id);
                                                                        break;
                                                                }
                                                            }
                                                        } else if (TAG_SET.equals(parser.getName())) {
                                                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                                                switch (parser.getAttributeName(i)) {
                                                                    case ATTR_EXTRA_ID:
                                                                        int id = parser.getAttributeResourceValue(i, 0);
                                                                        // In a set, 0 for the extra id or type becomes null,
                                                                        // so that column is not changed.
                                                                        st.setExtraId = id == 0 ? null : context.getResources().getInteger(id);
                                                                        break;
                                                                    case ATTR_ORDER:
                                                                        st.setOrder = Integer.parseInt(parser.getAttributeValue(i));
                                                                        break;
                                                                    case ATTR_TYPE:
                                                                        id = parser.getAttributeResourceValue(i, 0);
                                                                        st.setId = id == 0 ? null : context.getResources().getInteger(id);
                                                                        break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Advances inside the update element. The end tag
                                                    // that stops this loop is passed by the next() of
                                                    // the version loop.
                                                    parser.next();
                                                }

                                                menusByVersion.get(version).add(st);
                                            }
                                        }
                                        parser.next();
                                    }
                                }
                            }

                            parser.next();
                        }
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse and read errors are logged and end the parsing. Versions read so far,
            // including a partly read one, stay in the map.
            Utils.logThrowable(e);
        } catch (IOException e) {
            Utils.logThrowable(e);
        } finally {
            // The resource parser is released whether or not parsing succeeded.
            parser.close();
        }
    }

    /**
     * Returns the cached loader while it is still reachable. Otherwise it builds one from this
     * context and caches it weakly, which re-parses the XML.
     */
    public static DashboardMenuLoader getInstance(Context context) {
        DashboardMenuLoader loader = instance == null ? null : instance.get();
        if (loader == null) {
            loader = new DashboardMenuLoader(context);
            instance = new WeakReference<>(loader);
        }

        return loader;
    }

    /**
     * For each statement of the version, it first adds a shift statement built by
     * DashboardItemsTable from the account and the statement's sort order, then the statement's
     * own SQL. The result therefore holds two strings per statement, and an unknown version gives
     * an empty list.
     */
    public ArrayList<String> getSqlStatements(String account, int menuVersion) {
        ArrayList<String> statements = new ArrayList<>();

        ArrayList<DashboardItemStatement> stmts = menusByVersion.get(menuVersion);
        if (stmts != null) {
            for (DashboardItemStatement s: stmts) {
                statements.add(DashboardItemsTable.buildSortOrderShiftFrom(account, s.getSortOrder()));
                statements.add(s.getSql(account));
            }
        }

        return statements;
    }

    /**
     * Returns the loader's own list, not a copy, so changes made by a caller are seen by later
     * callers.
     */
    public ArrayList<DashboardItemStatement> getDefaultItems() {
        return defaultItems;
    }
}
