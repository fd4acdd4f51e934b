/*
 * Authenticated XML request that asks for the countries available to a provider group. In the
 * response, each list item is a country with data children that pair a currency with a provider
 * count. Countries with at least one parsable data entry are passed to the response variables
 * storage. Other tags are left to the parent's handling.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.util.Currency;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class MoneyTransferProviderCountriesRequest extends
        QiwiXmlRequest<MoneyTransferProviderCountriesRequest.MoneyTransferProviderCountriesRequestVariables,
                MoneyTransferProviderCountriesRequest.MoneyTransferProviderCountriesResponseVariables> {
    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-prv-countries";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // The body is a single pgrp_id element holding the group id as a decimal string.
        builder.startElement("pgrp_id").value(String.valueOf(getRequestData().getProviderGroupId())).endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Acts only when the parser is on the list start tag; other unknown tags are left
        // unconsumed.
        if(parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
            // Walks the list with parser.next() at the bottom until the matching list end tag.
            while(!(parser.getEventType() == XmlPullParser.END_TAG && "list".equals(parser.getName()))) {
                if(parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String countryCode = parser.getAttributeValue(null, "code");
                    String countryName = parser.getAttributeValue(null, "name");

                    // A repeated currency within one item overwrites the earlier count.
                    HashMap<Currency, Long> proveoders = new HashMap<Currency, Long>();
                    while(!(parser.getEventType() == XmlPullParser.END_TAG && "item".equals(parser.getName()))) {
                        if(parser.getEventType() == XmlPullParser.START_TAG && "data".equals(parser.getName())) {
                            try {
                                // A missing attribute makes parseInt or parseLong throw; that
                                // exception, and any thrown by the currency lookup, is caught so
                                // only that data entry is lost.
                                Currency currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "ccy_id")));
                                Long providersNumber = Long.parseLong(parser.getAttributeValue(null, "prv"));
                                proveoders.put(currency, providersNumber);
                            } catch (Exception e) {
                                // malformed entries are skipped
                            }
                        }
                        // When this loop ends, the parser sits on the item end tag, and the outer
                        // next() moves past it.
                        parser.next();
                    }
                    // Items without any valid data entry are dropped. The storage must implement
                    // MoneyTransferProviderCountriesResponseVariables, or this cast fails.
                    if(!proveoders.isEmpty()) {
                        ((MoneyTransferProviderCountriesResponseVariables) getResponseVariables())
                                .addProviderCountry(countryCode, countryName, proveoders);
                    }
                }
                parser.next();
            }
        }
    }

    public interface MoneyTransferProviderCountriesRequestVariables {
        long getProviderGroupId();
    }

    public interface MoneyTransferProviderCountriesResponseVariables extends ResponseVariablesStorage {
        void addProviderCountry(String code, String name, HashMap<Currency, Long> proveoders);
    }
}
