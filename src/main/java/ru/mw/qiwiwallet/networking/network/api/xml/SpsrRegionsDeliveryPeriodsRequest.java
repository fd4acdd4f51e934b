/*
 * Requests delivery periods for the region given by getRegionId, with authentication. It reads
 * back a list of items, each pairing a city number with a delivery period string. buildRequestBody
 * writes a fixed key of 0 and then the region id. handleUnknownTag walks the list and hands each
 * pair to the response storage through setDeliveryPeriod.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class SpsrRegionsDeliveryPeriodsRequest extends
        QiwiXmlRequest<
                SpsrRegionsDeliveryPeriodsRequest.SpsrRegionsDeliveryPeriodsRequestVariables,
                SpsrRegionsDeliveryPeriodsRequest.SpsrRegionsDeliveryPeriodsResponseVariables> {

    @Override
    public String getRequestType() {
        return "qvc-get-regions";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.addExtraName("key").value("0").endElement();
        xmlBuilder.addExtraName("region_id").value(Integer.toString(getRequestData().getRegionId()))
                .endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                && "list".equals(xmlPullParser.getName())) {
            // Advances event by event until the closing list tag. The first pass sees the opening
            // list tag itself, which is not an item, so next() skips it.
            while (xmlPullParser.getEventType() != XmlPullParser.END_TAG
                    || !"list".equals(xmlPullParser.getName())) {

                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                        && "item".equals(xmlPullParser.getName())) {
                    // A missing or non-numeric city attribute makes parseInt throw
                    // NumberFormatException, which ends the walk. A missing delivery_period
                    // attribute is passed on as null.
                    Integer city = Integer.parseInt(xmlPullParser.getAttributeValue(null, "city"));
                    String deliveryPeriod = xmlPullParser
                            .getAttributeValue(null, "delivery_period");
                    getResponseData().setDeliveryPeriod(city, deliveryPeriod);
                }

                xmlPullParser.next();
            }
        }
    }

    public interface SpsrRegionsDeliveryPeriodsResponseVariables extends ResponseVariablesStorage {
        void setDeliveryPeriod(Integer city, String deliveryPeriod);
    }

    public interface SpsrRegionsDeliveryPeriodsRequestVariables {
        Integer getRegionId();
    }


}
