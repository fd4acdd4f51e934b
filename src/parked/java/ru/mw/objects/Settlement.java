/*
 * Reads settlements, each an id, a title and a region id, from the bundled settlements XML
 * resource and filters them by region. getSettlements walks the parser to the settlements element
 * and turns every settlement start tag inside it into an object. filterSettlementsForRegion picks
 * the settlements of one region. Equality and the hash code both use all three fields.
 */
package ru.mw.objects;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;
import ru.mw.utils.Utils;

public class Settlement implements Serializable {

    private static final String TAG_ITEMS = "settlements";
    private static final String TAG_ITEM = "settlement";
    private static final String ATTR_ID = "id";
    private static final String ATTR_TITLE = "title";
    private static final String ATTR_REGION = "region";

    private final int mId;
    private final int mRegionId;
    private final String mTitle;

    public Settlement(int id, String title, int regionId) {
        mId = id;
        mTitle = title;
        mRegionId = regionId;
    }

    /**
     * Returns a new list in input order, empty when no item matches; the input list is not
     * changed.
     */
    public static final ArrayList<Settlement> filterSettlementsForRegion(ArrayList<Settlement> items, int regionId) {
        ArrayList<Settlement> filteredItems = new ArrayList<Settlement>();
        for (Settlement settlement : items) {
            if (settlement.getRegion() == regionId) {
                filteredItems.add(settlement);
            }
        }
        return filteredItems;
    }
    
    public static final ArrayList<Settlement> getSettlements(Context context) {
        ArrayList<Settlement> items = new ArrayList<Settlement>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.settlements);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if ((parser.getEventType() == XmlPullParser.START_TAG) && TAG_ITEMS.equals(parser.getName())) {
                    // Runs until the matching settlements end tag; self-closing settlement tags
                    // produce their own end tags, which are skipped.
                    while ((parser.getEventType() != XmlPullParser.END_TAG) || !TAG_ITEMS.equals(parser.getName())) {
                        if ((parser.getEventType() == XmlPullParser.START_TAG) && TAG_ITEM.equals(parser.getName())) {
                            // Example: id="12" title="A" region="3" gives Settlement(12, "A", 3).
                            // A missing or non-numeric id or region makes Integer.valueOf throw,
                            // and the catch below ends parsing at that point.
                            items.add(new Settlement(Integer.valueOf(parser.getAttributeValue(null, ATTR_ID)).intValue(), parser
                                    .getAttributeValue(null, ATTR_TITLE), Integer.valueOf(parser.getAttributeValue(null, ATTR_REGION)).intValue()));
                        }
                        parser.next();
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        } finally {
            parser.close();
        }
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        Settlement other = (Settlement)o;
        if (!Utils.equalsNullSafe(mId, other.mId))
            return false;
        if (!Utils.equalsNullSafe(mRegionId, other.mRegionId))
            return false;
        if (!Utils.equalsNullSafe(mTitle, other.mTitle))
            return false;
        return true;
    }

    public int getId() {
        return mId;
    }

    public int getRegion() {
        return mRegionId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mId, mRegionId, mTitle});
    }
}
