/*
 * Asks, for one provider group id, which currency maps to which provider id. Each item in the
 * reply's list becomes one onProviderCurrencies call with its code, its name and a new
 * currency-to-provider map. Items with no usable data entries are not reported.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.util.Currency;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ProviderCurrenciesRequest extends XmlProtocolRequest<ProviderCurrenciesRequest.ProviderIdHolder, ProviderCurrenciesRequest.ProviderCurrenciesListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "list".equals(xmlPullParser.getName())) {
            // Stops on the closing list tag, while the inner loop stops on each item's end tag.
            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"list".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "item".equals(xmlPullParser.getName())) {
                    String pgrpId = xmlPullParser.getAttributeValue(null, "code");
                    String name = xmlPullParser.getAttributeValue(null, "name");
                    // A new map is made for each item, so the listener may keep it after the call.
                    HashMap<Currency, Long> providerIds = new HashMap<Currency, Long>();
                    for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"item".equals(xmlPullParser.getName());xmlPullParser.next()) {
                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "data".equals(xmlPullParser.getName())) {
                            try {
                                // Both attributes must parse and the currency must resolve. Any
                                // exception, including one from a missing attribute, drops only
                                // this entry. A repeated ccy_id overwrites the earlier provider
                                // id.
                                providerIds.put(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(xmlPullParser.getAttributeValue(null, "ccy_id"))), Long.parseLong(xmlPullParser.getAttributeValue(null, "prv")));
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    // For example, an item whose only data has ccy_id="abc" leaves the map empty,
                    // so no callback is made for it.
                    if (!providerIds.isEmpty()) {
                        getResponseData().onProviderCurrencies(pgrpId, name, providerIds);
                    }
                }
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // The id is a primitive long, so it is always present, and it is sent as decimal text.
        extrasBuilder.putName("pgrp_id").value(String.valueOf(getRequestData().getProviderId())).endElement();
    }

    @Override
    public String getRequestType() {
        return "get-prv-countries";
    }

    public interface ProviderCurrenciesListener extends Refreshable {
        void onProviderCurrencies(String pgrpId, String name, HashMap<Currency, Long> providerIds);
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface ProviderIdHolder {
        long getProviderId();
    }
}
