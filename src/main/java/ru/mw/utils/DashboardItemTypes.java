/*
 * Loads the dashboard item catalogue from the dashboard_types XML resource into a map keyed by
 * integer id and hands out one shared instance. getInstance holds that instance only through a
 * weak reference, so after garbage collection the next call parses the XML again. Each
 * DashboardType holds resource ids and a class name. Its createItem instantiates that class by
 * reflection on first use and reuses the object afterwards.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;

public class DashboardItemTypes {

    public static class DashboardType {
        private final int id;
        private final int icon;
        private final int nameRes;

        private final String className;

        /**
         * Cached result of createItem; it stays null after a failed attempt, so the next call
         * tries again.
         */
        private AbstractDashboardType item;

        public int getId() {
            return id;
        }

        public int getIcon() {
            return icon;
        }

        public int getName() {
            return nameRes;
        }

        DashboardType(int id, String className, int icon, int name) {
            this.icon = icon;
            this.nameRes = name;
            this.id = id;
            this.className = className;
        }

        public AbstractDashboardType createItem(Context context) {
            try {
                if (item == null) {
                    Object[] params = {getName(), getIcon(), getId()};
                    // Uses the first entry of getConstructors() with (name resource, icon
                    // resource, id) as arguments, so the named class must expose a public
                    // constructor that accepts those three ints; getConstructors() does not
                    // promise any order when there are several.
                    item = (AbstractDashboardType) context.getClassLoader().loadClass(className).getConstructors()[0].newInstance(params);
                }
                return item;
            } catch (Exception e) {
                Utils.logThrowable(e);
                return null;
            }
        }
    }

    private static WeakReference<DashboardItemTypes> instance;

    private final HashMap<Integer, DashboardType> types = new HashMap<>();

    public static DashboardItemTypes getInstance(Context context) {
        DashboardItemTypes result = instance == null ? null : instance.get();
        if (result == null) {
            result = new DashboardItemTypes(context);
            instance = new WeakReference<>(result);
        }
        return result;
    }

    public Collection<DashboardType> getTypes() {
        // Returns the map's live values view, not a copy.
        return types.values();
    }

    public DashboardType getType(int id) {
        return types.get(id);
    }

    private DashboardItemTypes(Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.dashboard_types);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "types".equals(parser.getName())) {
                    // Walks every event up to the closing types tag; only type start tags are
                    // read, and each pass advances the parser by one event.
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"types".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "type".equals(parser.getName())) {
                            final int key = context.getResources().getInteger(parser.getAttributeResourceValue(null, "id", 0));
                            final DashboardType value = new DashboardType(context.getResources().getInteger(parser.getAttributeResourceValue(null, "id", 0)),
                                    parser.getAttributeValue(null, "classname"), parser.getAttributeResourceValue(null, "defaultIcon", 0),
                                    parser.getAttributeResourceValue(null, "defaultName", 0));
                            // A repeated id replaces the earlier entry. The key is the integer
                            // value of the resource that the id attribute points to, not the
                            // resource id itself.
                            types.put(key, value);
                        }
                        parser.next();
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse or read error stops the walk; entries read before it stay in the map.
            Utils.logThrowable(e);
        } finally {
            parser.close();
        }
    }
}
