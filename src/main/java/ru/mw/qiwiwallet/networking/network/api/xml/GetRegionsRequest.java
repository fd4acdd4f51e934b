/*
 * Asks for the delivery periods of the cities in one region and passes each city with its delivery
 * period to the response object. The request sends a fixed key "0" and the region id.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetRegionsRequest extends XmlProtocolRequest<GetRegionsRequest.RegionsParams, GetRegionsRequest.RegionsResponse> {
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
            // Reads until the closing "list" tag; each "item" start tag gives one addCityDelivery
            // call.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A missing or non-numeric "city" attribute throws NumberFormatException;
                    // delivery_period may come back null.
                    Integer cityId = Integer.parseInt(parser.getAttributeValue(null, "city"));
                    String zone = parser.getAttributeValue(null, "delivery_period");
                    getResponseData().addCityDelivery(cityId, zone);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder request) {
        request.putName("key").value("0").endElement();
        // A null region id fails on unboxing.
        request.putName("region_id").value(Integer.toString(getRequestData().getRegionId())).endElement();
    }

    @Override
    public String getRequestType() {
        return "qvc-get-regions";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface RegionsResponse extends Refreshable {
        void addCityDelivery(Integer city, String zone);
    }

    public interface RegionsParams {
        Integer getRegionId();
    }
}
