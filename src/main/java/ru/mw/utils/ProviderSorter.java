/*
 * Parses an XML resource into a static table that maps a country id to group ids, and each group
 * id to an ordered list of provider ids. Each instance then keeps the group map for one country.
 * The first constructor call triggers the parse, and later instances reuse the same shared table.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class ProviderSorter {

    /**
     * Shared by all instances and null until load runs; load assigns a fresh map before parsing,
     * so after an exception it stays non-null and keeps whatever was read.
     */
    private static HashMap<Integer, HashMap<Long, ArrayList<Long>>> providersByCountry = null;
    private HashMap<Long, ArrayList<Long>> groups = new HashMap<Long, ArrayList<Long>>();

    public static void load(Context context) throws XmlPullParserException, IOException {
        providersByCountry = new HashMap<Integer, HashMap<Long, ArrayList<Long>>>();
        XmlResourceParser parser = context.getResources().getXml(2131165198);
        try {
        while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlResourceParser.START_TAG &&
                    "country".equals(parser.getName())) {
                // Read with getAttributeResourceValue, which gives -1 when the attribute is
                // absent.
                int countryId = parser.getAttributeResourceValue(null, "id", -1);
                // A country id seen twice reuses its map, so the groups from both elements merge.
                HashMap<Long, ArrayList<Long>> countryProviders = providersByCountry.get(countryId);
                if (countryProviders == null) {
                    countryProviders = new HashMap<Long, ArrayList<Long>>();
                    providersByCountry.put(countryId, countryProviders);
                }
                while (parser.getEventType() != XmlResourceParser.END_TAG ||
                        !"country".equals(parser.getName())) {
                    if (parser.getEventType() == XmlResourceParser.START_TAG &&
                            "group".equals(parser.getName())) {
                        ArrayList<Long> group;
                        Long groupId = parseLongAttribute(parser, "id");
                        // A repeated group id likewise appends its providers to the existing list.
                        group = countryProviders.get(groupId);
                        if (group == null) {
                            group = new ArrayList<Long>();
                            countryProviders.put(groupId, group);
                        }
                        // Each inner loop runs to its own end tag, so providers count only inside
                        // a group and groups only inside a country.
                        while (parser.getEventType() != XmlResourceParser.END_TAG ||
                                !"group".equals(parser.getName())) {
                            if (parser.getEventType() == XmlResourceParser.START_TAG &&
                                    "provider".equals(parser.getName())) {
                                group.add(parseLongAttribute(parser, "id"));
                            }
                            parser.next();
                        }
                    }
                    parser.next();
                }
            }
            parser.next();
        }
        } finally {
            parser.close();
        }
    }

    /**
     * Long.parseLong throws on null and on non-numeric text, so a missing or bad attribute such as
     * "12a" gives -1.
     */
    private static Long parseLongAttribute(XmlResourceParser parser, String attribute) {
        String idString = parser.getAttributeValue(null, attribute);
        try {
            return Long.parseLong(idString);
        } catch (Exception e) {
            return -1L;
        }
    }

    public ProviderSorter(Context context, int countryId) throws IOException, XmlPullParserException {
        if (providersByCountry == null) {
            load(context);
        }
        // HashMap.get gives null for a country with no entry, and getGroups then returns null.
        groups = providersByCountry.get(countryId);
    }

    public HashMap<Long, ArrayList<Long>> getGroups() {
        return groups;
    }

}
