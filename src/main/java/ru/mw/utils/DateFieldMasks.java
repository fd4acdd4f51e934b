/*
 * Reads the date_fields XML resource into a map from field id to date mask, and keeps that map
 * through a weak reference, so it is read again once collected.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;

public class DateFieldMasks {
    private static final String TAG_DATE_FIELDS = "date-fields";
    private static final String TAG_FIELD = "field";
    private static final String ATTR_MASK = "mask";

    private static WeakReference<HashMap<Long, String>> cachedMasks;

    private static HashMap<Long, String> parseMasks(Context context) {
        HashMap<Long, String> map = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.date_fields);
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (TAG_DATE_FIELDS.equals(parser.getName())) {
                        while (!(parser.getEventType() == XmlPullParser.END_TAG && TAG_DATE_FIELDS.equals(parser.getName()))) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                if (TAG_FIELD.equals(parser.getName())) {
                                    // Each field tag gives its mask in the mask attribute and its
                                    // id as element text. nextText reads that text and moves to
                                    // the field's end tag. A field with text 12 maps 12 to its
                                    // mask, or to null when the attribute is missing.
                                    String mask = parser.getAttributeValue(null, ATTR_MASK);
                                    long id = Long.valueOf(parser.nextText());
                                    map.put(id, mask);
                                }
                            }
                            parser.next();
                        }
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            // Any exception, including an id text that is not a number, is logged and ends
            // parsing. The entries read so far are still returned.
            Utils.logThrowable(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        return map;
    }

    public static HashMap<Long, String> getMasks(Context context) {
        // While the map is reachable, every caller gets the same mutable instance.
        HashMap<Long, String> masks = cachedMasks == null ? null : cachedMasks.get();
        if (masks == null) {
            masks = parseMasks(context);
            cachedMasks = new WeakReference<>(masks);
        }

        return masks;
    }
}
