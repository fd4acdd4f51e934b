/*
 * Reads the date_fields XML resource into a map from numeric field id to mask, and caches the map
 * behind a weak reference. getDateFields returns the cached map while it is still reachable and
 * otherwise reloads it, so callers holding the map keep the cache alive.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;

public class DateFieldsLoader {
    private static WeakReference<HashMap<Long, String>> cache;

    public static HashMap<Long, String> getDateFields(Context context) {
        HashMap<Long, String> dateFields = cache == null ? null : cache.get();
        if(dateFields == null) {
            dateFields = loadDateFields(context);
            cache = new WeakReference<HashMap<Long, String>>(dateFields);
        }
        return dateFields;
    }

    private static HashMap<Long, String> loadDateFields(Context context) {
        HashMap<Long, String> dateFields = new HashMap<Long, String>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.date_fields);
            while(parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if(parser.getEventType() == XmlPullParser.START_TAG && "date-fields".equals(parser.getName())) {
                    while(!(parser.getEventType() == XmlPullParser.END_TAG && "date-fields".equals(parser.getName()))) {
                        if(parser.getEventType() == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
                            // A field without a mask attribute is stored with a null mask.
                            String mask = parser.getAttributeValue(null, "mask");
                            // nextText reads the element's text and leaves the parser on the
                            // field's END_TAG, which the next() below steps past. A repeated id
                            // keeps the later mask.
                            Long fieldId = Long.parseLong(parser.nextText());
                            dateFields.put(fieldId, mask);
                        }
                        parser.next();
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            Utils.logException(e);
        } finally {
            if(parser != null) {
                parser.close();
            }
        }
        return dateFields;
    }
}
