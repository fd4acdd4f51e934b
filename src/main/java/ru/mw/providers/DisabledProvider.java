/*
 * Reads the ids of disabled providers from the XML resource providers_disabled, one
 * DisabledProvider per provider tag inside a disabled element. The list is cached behind a
 * SoftReference and parsed again only when the reference is absent or cleared.
 */
package ru.mw.providers;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;
import ru.mw.utils.Utils;

public class DisabledProvider {

    private final Long id;

    /**
     * One list shared by all callers until the garbage collector clears it.
     */
    private static SoftReference<ArrayList<DisabledProvider>> cache;

    private DisabledProvider(Long id) {
        this.id = id;
    }

    public static ArrayList<DisabledProvider> getDisabledProviders(Context context) {
        if ((cache == null) || (cache.get() == null)) {
            cache = new SoftReference<ArrayList<DisabledProvider>>(parseDisabledProviders(context));
        }
        return cache.get();
    }

    private static ArrayList<DisabledProvider> parseDisabledProviders(Context context) {
        ArrayList<DisabledProvider> providersList = new ArrayList<DisabledProvider>();
        XmlResourceParser xrp = context.getResources().getXml(R.xml.providers_disabled);

        try {
            for (int curEvent = xrp.getEventType(); curEvent != XmlPullParser.END_DOCUMENT; curEvent = xrp.next()) {
                if (xrp.getEventType() == XmlPullParser.START_TAG && "disabled".equals(xrp.getName())) {
                    while (!(xrp.getEventType() == XmlPullParser.END_TAG && "disabled".equals(xrp.getName()))) {
                        if (xrp.getEventType() == XmlPullParser.START_TAG && "provider".equals(xrp.getName())) {
                            // The id attribute must reference an integer resource. If it is
                            // missing or not a reference, the lookup of resource 0 throws, and the
                            // catch below logs it, ending parsing with the ids read so far.
                            providersList.add(new DisabledProvider(new Long(context.getResources().getInteger(xrp.getAttributeResourceValue(null, "id", 0)))));
                        }
                        xrp.next();
                    }
                }
            }
        } catch (Exception e) {
            // Catches every exception, so any failure returns, and then caches, the partial list.
            Utils.logThrowable(e);
        }

        xrp.close();
        return providersList;
    }

    public Long getId() {
        return id;
    }
}
