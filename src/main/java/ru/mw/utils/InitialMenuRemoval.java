/*
 * Reads a bundled XML resource into a map from version number to a list of dashboard item
 * deletions, then turns one version's entries into SQL DELETE statements on request. getInstance
 * keeps the parsed object only through a weak reference, so once it has been collected the next
 * call parses the resource again. All parsing happens in the constructor; getDeleteStatements only
 * reads the finished map.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;

public class InitialMenuRemoval {
    /**
     * Weak, so the cache does not keep the object alive by itself; a caller holding the returned
     * object keeps it reachable.
     */
    private static WeakReference<InitialMenuRemoval> instance;
    private final HashMap<Integer, ArrayList<Delete>> deletesByVersion = new HashMap<>();

    public static InitialMenuRemoval getInstance(Context context) {
        InitialMenuRemoval result = instance == null ? null : instance.get();
        if (result == null) {
            result = new InitialMenuRemoval(context);
            instance = new WeakReference<InitialMenuRemoval>(result);
        }
        return result;
    }

    /**
     * Builds one statement per stored deletion for that exact version, in the order the entries
     * appeared in the resource, so a version with two delete entries gives two strings. An unknown
     * version yields an empty list, never null.
     */
    public ArrayList<String> getDeleteStatements(int version) {
        ArrayList<String> deleteStatements = new ArrayList<>();
        ArrayList<Delete> deletes = deletesByVersion.get(version);
        if (deletes != null)
            for (Delete delete : deletes) {
                deleteStatements.add(delete.toSql());
            }
        return deleteStatements;
    }

    /**
     * Expects an initials element holding version elements, whose integer name attribute is the
     * key, each holding delete elements. Tags outside initials, and other tags inside it, are
     * skipped. A parse or read error is logged, and whatever was collected up to that point stays
     * in the map. The parser is closed in every case.
     */
    private InitialMenuRemoval(Context context) {
        XmlResourceParser xrp = context.getResources().getXml(R.xml.removal_menu);

        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() != XmlResourceParser.START_TAG || !"initials".equals(xrp.getName())) {
                    xrp.next();
                    continue;
                }

                while (xrp.getEventType() != XmlResourceParser.END_TAG || !"initials".equals(xrp.getName())) {
                    if (xrp.getEventType() == XmlResourceParser.START_TAG ) {
                        if ("version".equals(xrp.getName())) {
                            // A missing name attribute files the entries under version 0.
                            int version = xrp.getAttributeIntValue(null, "name", 0);


                            while (xrp.getEventType() != XmlResourceParser.END_TAG || !"version".equals(xrp.getName())) {
                                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                                    if ("delete".equals(xrp.getName())) {
                                        if (!deletesByVersion.containsKey(version)) {
                                            deletesByVersion.put(version, new ArrayList<Delete>());
                                        }

                                        // extraID and type are resource references resolved to
                                        // integer resources; when one is absent (resource id 0)
                                        // the value stays 0 without a lookup.
                                        int extraIDResId = xrp.getAttributeResourceValue(null, "extraID", 0);
                                        int typeResId = xrp.getAttributeResourceValue(null, "type", 0);
                                        Delete deleteObj = new Delete();
                                        deleteObj.extraId = extraIDResId == 0 ? 0 : context.getResources().getInteger(extraIDResId);
                                        deleteObj.order = xrp.getAttributeIntValue(null, "order", 0);
                                        deleteObj.type = typeResId == 0 ? 0 : context.getResources().getInteger(typeResId);
                                        deletesByVersion.get(version).add(deleteObj);
                                    }

                                }
                                xrp.next();
                            }
                        }
                    }
                    // After the version loop this steps past the version's closing tag; for any
                    // other event it simply advances.
                    xrp.next();
                }
                xrp.next();
            }
        } catch (XmlPullParserException e) {
            Utils.logException(e);
        } catch (IOException e) {
            Utils.logException(e);
        } finally {
            xrp.close();
        }
    }

    private static class Delete {
        private int type;
        private int extraId = 0;
        private int order = 0;

        /**
         * For extraId 7 and type 3 this yields DELETE FROM dashboard_items WHERE extra_id = 7 AND
         * type = 3.
         */
        String toSql() {
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE FROM ")
                    .append("dashboard_items")
                    .append(" WHERE ")
                    .append("extra_id")
                    .append(" = ")
                    .append(extraId)
                    .append(" AND ")
                    .append("type")
                    .append(" = ")
                    .append(type);
            return sb.toString();
        }
    }

}
