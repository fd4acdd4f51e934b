/*
 * Builds the qvc-get-regions request from a fixed key and the region code given to setRegionId,
 * then turns the returned list into delivery entries read through getRegions. parseResponse
 * expects the parser on the opening list tag and walks events up to the matching close. For each
 * item it looks up the city attribute among the locally known settlements and pairs a match with
 * the item's delivery period.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.SPSRSettlement;
import ru.mw.objects.Settlement;

/**
 * Метод qvc-get-regions
 */
public class GetSPSRRegions extends Request
{
    @Override
    public final String getMethodName()
    {
        return "qvc-get-regions";
    }

    @Override
    public final boolean isAuthRequired()
    {
        return true;
    }

    @Override
    public final String buildParams(Account account, Context context)
    {
        // The key is always sent as 0; regionId stays null until setRegionId is called.
        return extra("key", "0") + extra("region_id", regionId);
    }

    /**
     * Код региона
     */
    private String regionId;
    /**
     * Дополнительно получаемые данные
     */
    private ArrayList regions = new ArrayList();

    public final ArrayList getRegions()
    {
        return regions;
    }

    public GetSPSRRegions(Account account)
    {
        super(account);
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context) throws IOException, XmlPullParserException
    {
        // Clearing first keeps a reused instance from mixing entries from an earlier response.
        regions.clear();
        // Settlements are loaded before the tag check, so they are fetched even when the response
        // is not a list.
        ArrayList cityes = Settlement.getSettlements(context);
        // Anything other than an opening list tag leaves the result empty.
        if (!(xpp.getEventType() == XmlPullParser.START_TAG && "list".equals(xpp.getName()))) return;
        
        while (!(xpp.getEventType() == XmlPullParser.END_TAG && "list".equals(xpp.getName())))
        {
            if (xpp.getEventType() == XmlPullParser.START_TAG && "item".equals(xpp.getName()))
            {
                // Integer.valueOf throws NumberFormatException when the city attribute is missing
                // or not numeric, which ends the parse.
                int cityid = Integer.valueOf(xpp.getAttributeValue(null, "city"));
                String delivery_period = xpp.getAttributeValue(null, "delivery_period");
                // A linear search that keeps only the first settlement with a matching id; items
                // whose city is unknown are dropped without notice.
                for (Iterator iterator = cityes.iterator(); iterator.hasNext();)
                {
                    Settlement cityy = (Settlement) iterator.next();
                    if (cityy.getId() == cityid)
                    {
                    	SPSRSettlement item = new SPSRSettlement(cityy, delivery_period);
                        regions.add(item);
                        break;
                    }
                }
                
            }
            // Stepping every event also passes over the item's own end tag; the loop ends on the
            // closing list tag and leaves the parser there.
            xpp.next();
        }
    }
    public final void setRegionId(String regionId)
    {
        this.regionId = regionId;
    }        
}
