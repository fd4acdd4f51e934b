/*
 * Reads an XML resource and turns each region element found inside a regions element into an
 * id-to-title entry. The map keeps document order. Any exception is logged, and the entries read
 * before it are still returned.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class PostRegionsLoader {
    public static HashMap<String, String> loadRegions(Context context) {
        XmlResourceParser xml = context.getResources().getXml(2131165193);
        // A LinkedHashMap keeps regions in document order; a repeated id overwrites its title but
        // keeps its first position.
        HashMap<String, String> regions = new LinkedHashMap<>();
        try {
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG && "regions".equals(xml.getName())) {
                    // Runs until the matching regions end tag, so region elements outside a
                    // regions element are ignored.
                    while (xml.getEventType() != XmlPullParser.END_TAG || !"regions".equals(xml.getName())) {
                        if (xml.getEventType() == XmlPullParser.START_TAG && "region".equals(xml.getName())) {
                            regions.put(xml.getAttributeValue(null, "id"), xml.getAttributeValue(null, "title"));
                        }
                        xml.next();
                    }
                }
                xml.next();
            }
        } catch (Exception ex) {
            Utils.logException(ex);
        } finally {
            xml.close();
        }
        return regions;
    }
}
