/*
 * Reads the list of disabled provider ids from a compiled XML resource and keeps it in a
 * soft-referenced static cache. getDisabledProviders returns the cached list, or parses the
 * resource through loadDisabledProviders when no list is held. Each provider tag inside the
 * disabled element becomes one ProviderDisabled holding an id.
 */
package ru.mw.providers;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import ru.mw.utils.Utils;

public class ProviderDisabled {


    private static SoftReference<ArrayList<ProviderDisabled>> cachedDisabled;
    private final Long providerId;

    public static ArrayList<ProviderDisabled> getDisabledProviders(final Context context) {
        // Reparse when nothing has been cached yet or the garbage collector has cleared the list.
        // The local variable keeps a strong reference, so the returned list cannot be reclaimed
        // before the caller receives it.
        ArrayList<ProviderDisabled> disabled = cachedDisabled == null ? null : cachedDisabled.get();
        if (disabled == null) {
            disabled = loadDisabledProviders(context);
            cachedDisabled = new SoftReference<ArrayList<ProviderDisabled>>(disabled);
        }

        return disabled;
    }

    private static ArrayList<ProviderDisabled> loadDisabledProviders(final Context context) {
        final ArrayList<ProviderDisabled> disabled = new ArrayList<ProviderDisabled>();

        final XmlResourceParser parser = context.getResources().getXml(2131165199);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "disabled".equals(parser.getName())) {
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "disabled".equals(parser.getName()))) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "provider".equals(parser.getName())) {
                            // The id attribute must reference an integer resource, because its
                            // value is resolved through Resources.getInteger.
                            disabled.add(new ProviderDisabled(new Long(context.getResources().getInteger(parser.getAttributeResourceValue(null, "id", 0)))));
                        }
                        parser.next();
                    }
                }
                parser.next();
            }
        } catch (final Exception e) {
            // Any failure ends the walk, and the providers read before it are still returned.
            Utils.logException(e);
        }
        parser.close();

        return disabled;
    }

    private ProviderDisabled(final Long providerId) {
        this.providerId = providerId;
    }

    public Long getProviderId() {
        return providerId;
    }


}
