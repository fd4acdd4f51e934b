/*
 * Reads the id and title attributes of each region element inside the regions element of an XML
 * resource into a map that keeps document order. Parse errors are logged, and the entries read so
 * far are still returned. The parser is closed in every case.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;

public class RegionParser {

    private static final String REGIONS_TAG = "regions";
    private static final String REGION_TAG = "region";
    private static final String ID_ATTR = "id";
    private static final String TITLE_ATTR = "title";

    public static HashMap<String, String> loadRegions(Context appContext) {
        XmlResourceParser xml = appContext.getResources().getXml(R.xml.gibdd_regions);
        HashMap<String, String> result = new LinkedHashMap<String, String>();
        try {
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG && REGIONS_TAG.equals(xml.getName())) {
                    // found regions
                    while (!(xml.getEventType() == XmlPullParser.END_TAG && REGIONS_TAG.equals(xml.getName()))) {
                        if (xml.getEventType() == XmlPullParser.START_TAG && REGION_TAG.equals(xml.getName())) {
                            // A repeated id overwrites the earlier title but keeps its first
                            // position in the map; a missing attribute is stored as null.
                            result.put(xml.getAttributeValue(null, ID_ATTR), xml.getAttributeValue(null, TITLE_ATTR));
                        }
                        xml.next();
                    }
                }
                // After the inner loop ends, this steps past the regions end tag.
                xml.next();
            }
        } catch (Exception ex) {
            Utils.logThrowable(ex);
        } finally {
            xml.close();
        }
        return result;
    }
}
