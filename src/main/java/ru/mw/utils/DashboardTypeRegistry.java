/*
 * Loads the dashboard type definitions from the dashboard_types XML resource into a map keyed by
 * integer id, and creates the matching dashboard objects by reflection. The constructor turns each
 * type tag inside types into a DashboardType, and getInstance caches the registry through a weak
 * reference. Each DashboardType builds its AbstractDashboardType on first request and keeps it.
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

public class DashboardTypeRegistry {
    private static WeakReference<DashboardTypeRegistry> instance;

    private static final String TAG_TYPES = "types";
    private static final String TAG_TYPE = "type";
    private static final String ATTR_ID = "id";
    private static final String ATTR_DEFAULT_ICON = "defaultIcon";
    private static final String ATTR_DEFAULT_NAME = "defaultName";
    private static final String ATTR_CLASSNAME = "classname";

    private final HashMap<Integer, DashboardType> types = new HashMap<>();

    private DashboardTypeRegistry(final Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.dashboard_types);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (TAG_TYPES.equals(parser.getName())) {
                        while (!(parser.getEventType() == XmlPullParser.END_TAG && TAG_TYPES.equals(parser.getName()))) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                if (TAG_TYPE.equals(parser.getName())) {
                                    // The id attribute references an integer resource, and its
                                    // value serves as both the map key and the type's id. A later
                                    // type with the same id replaces the earlier one. Icon and
                                    // name are kept as resource ids, or 0 when absent.
                                    types.put(context.getResources().getInteger(parser.getAttributeResourceValue(null, ATTR_ID, 0)),
                                            new DashboardType(
                                            context.getResources().getInteger(parser.getAttributeResourceValue(null, ATTR_ID, 0)),
                                            parser.getAttributeValue(null, ATTR_CLASSNAME),
                                            parser.getAttributeResourceValue(null, ATTR_DEFAULT_ICON, 0),
                                            parser.getAttributeResourceValue(null, ATTR_DEFAULT_NAME, 0)));
                                }
                            }
                            parser.next();
                        }
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            Utils.logThrowable(e);
        } catch (IOException e) {
            Utils.logThrowable(e);
        } finally {
            parser.close();
        }
    }

    public static DashboardTypeRegistry getInstance(final Context context) {
        // Returns the cached registry while it is reachable. Otherwise it re-parses the XML with
        // this context and caches the result weakly.
        DashboardTypeRegistry registry = instance == null ? null : instance.get();
        if (registry == null) {
            registry = new DashboardTypeRegistry(context);
            instance = new WeakReference<>(registry);
        }
        return registry;
    }

    public DashboardType getType(final int id) {
        return types.get(id);
    }

    /**
     * Returns a live view of the map's values, not a copy.
     */
    public Collection<DashboardType> getTypes() { return types.values(); }

    public static class DashboardType {
        private final int defaultIcon, defaultName, id;
        private final String className;
        private AbstractDashboardType cachedType;

        DashboardType(final int id, final String className, final int defaultIcon, final int defaultName) {
            this.defaultIcon = defaultIcon;
            this.defaultName = defaultName;
            this.id = id;
            this.className = className;
        }

        public AbstractDashboardType createType(final Context context) {
            try {
                // Loads className through the context's class loader and calls the first entry of
                // getConstructors with the name, icon and id, so that constructor must accept
                // those three values in this order. The instance is cached only on success. On any
                // failure the error is logged, null is returned, and the next call tries again.
                if (cachedType == null) { cachedType = (AbstractDashboardType) context.getClassLoader().loadClass(className).getConstructors()[0].newInstance
                        (new Object[] {getDefaultName(), getDefaultIcon(), getId()}); }
                return cachedType;
            } catch (Exception e) {
                Utils.logThrowable(e);
                return null;
            }
        }

        public int getDefaultIcon() { return defaultIcon; }
        public int getDefaultName() { return defaultName; }
        public int getId() { return id; }
    }
}
