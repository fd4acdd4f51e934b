/*
 * Requests the authenticated description of one provider, chosen by id, and reports its amounts
 * and input fields. parseUnknownTag handles two kinds of start tag. For a prv or prvpin element,
 * the attributes become one onProviderInfo call. For a prvfgrp group, each field child becomes an
 * onField call. A prvpin element is also walked through its children to pick up a sum, which
 * consumes it, while a plain prv leaves the parser on its start tag.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ProviderInfoRequest extends XmlProtocolRequest<ProviderInfoRequest.ProviderInfoData, ProviderInfoRequest.ProviderInfoCallback> {

    public interface ProviderInfoData {
        public Long getProviderId();
    }

    public interface ProviderInfoCallback extends Refreshable {
        void onProviderInfo(String providerName, String providerMnemonica, String url, String defaultValue, Currency currency, BigDecimal summCommission, Money2 maxCommission, Money2 minCommission, Money2 maxAmount, Money2 minAmount, Money2 fixedAmount, Money2 pvpin);

        void onField(String name, String description);
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && ("prv".equals(parser.getName()) || "prvpin".equals(parser.getName()))) {
            Boolean isPvpin = "prvpin".equals(parser.getName());
            int count = parser.getAttributeCount();

            String providerName = null;
            String providerMnemonica = null;
            String url = null;
            String defaultValue = null;
            Currency cur = null;
            BigDecimal summCommission = null;
            BigDecimal percentMaxCommission = null;
            BigDecimal maxCommission = null;
            BigDecimal percentMinCommission = null;
            BigDecimal minCommission = null;
            BigDecimal fixedAmount = null;

            // Attributes are matched by name, in any order, and unknown ones are ignored. Each
            // numeric parse throws on malformed text.
            for (int i = 0; i < count; i++) {
                if ("pn".equals(parser.getAttributeName(i))) {
                    providerName = parser.getAttributeValue(i);
                } else if ("url".equals(parser.getAttributeName(i))) {
                    url = parser.getAttributeValue(i);
                } else if ("deft".equals(parser.getAttributeName(i))) {
                    defaultValue = parser.getAttributeValue(i);
                } else if ("pln".equals(parser.getAttributeName(i))) {
                    providerMnemonica = parser.getAttributeValue(i);
                } else if ("ccy".equals(parser.getAttributeName(i))) {
                    cur = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                } else if ("c".equals(parser.getAttributeName(i))) {
                    summCommission = new BigDecimal(parser.getAttributeValue(i));
                } else if ("ma-p".equals(parser.getAttributeName(i))) {
                    percentMaxCommission = new BigDecimal(parser.getAttributeValue(i));
                } else if ("ma-a".equals(parser.getAttributeName(i))) {
                    maxCommission = new BigDecimal(parser.getAttributeValue(i));
                } else if ("mi-p".equals(parser.getAttributeName(i))) {
                    percentMinCommission = new BigDecimal(parser.getAttributeValue(i));
                } else if ("mi-a".equals(parser.getAttributeName(i))) {
                    minCommission = new BigDecimal(parser.getAttributeValue(i));
                } else if ("fi-a".equals(parser.getAttributeName(i))) {
                    fixedAmount = new BigDecimal(parser.getAttributeValue(i));
                }

            }
            // pvPin stays null for a plain prv. For prvpin, the last sum child found before the
            // prvpin end tag wins, priced in the ccy currency; this is why the attributes are read
            // before the loop.
            Money2 pvPin = null;
            while (isPvpin) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "prvpin".equals(parser.getName()))
                    break;
                if (parser.getEventType() == XmlPullParser.START_TAG && "sum".equals(parser.getName())) {
                    pvPin = new Money2(cur, new BigDecimal(parser.nextText()));
                }
                parser.next();
            }

            // Values go out by position. The ma-p and mi-p values fill the maxCommission and
            // minCommission slots, and the ma-a and mi-a values fill the maxAmount and minAmount
            // slots, all in the ccy currency. summCommission stays a bare BigDecimal.
            getResponseData().onProviderInfo(providerName, providerMnemonica, url, defaultValue, cur, summCommission, new Money2(cur, percentMaxCommission), new Money2(cur, percentMinCommission), new Money2(cur, maxCommission), new Money2(cur, minCommission), new Money2(cur, fixedAmount), pvPin);
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "prvfgrp".equals(parser.getName())) {
            // Every field start tag inside the group, at any depth, triggers onField with its fn
            // and ft attribute values; either is null when absent.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"prvfgrp".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
                    getResponseData().onField(parser.getAttributeValue(null, "fn"), parser.getAttributeValue(null, "ft"));
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // getProviderId is unboxed here, so it must not return null.
        extrasBuilder.startElement("pid").value(Long.toString(getRequestData().getProviderId()))
                .endElement();
    }

    @Override
    public String getRequestType() {
        return "get-provider-info";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
