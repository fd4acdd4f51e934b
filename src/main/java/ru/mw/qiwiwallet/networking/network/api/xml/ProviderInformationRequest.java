/*
 * Builds an authenticated get-provider-info request that sends one provider id and parses the
 * reply into a caller-supplied response object. buildRequestBody writes the id as a single pid
 * element. handleUnknownTag reacts to the parser's current event. A prv or prvpin start tag yields
 * one setProviderInfo call built from that tag's attributes, and prvpin also has its children
 * scanned for a sum amount. A prvfgrp start tag yields one addField call per field child.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ProviderInformationRequest
        extends QiwiXmlRequest<ProviderInformationRequest.ProviderInformationRequestVariables, ProviderInformationRequest.ProviderInformationResponseVariables> {

    public static interface ProviderInformationRequestVariables {
        /**
         * Must return a non-null id: buildRequestBody unboxes it for Long.toString, so a null
         * throws NullPointerException.
         */
        Long getProviderId();
    }

    public static interface ProviderInformationResponseVariables extends ResponseVariablesStorage {
        /**
         * Receives the values parsed in handleUnknownTag, where the Money arguments are built in
         * the order ma-p, mi-p, ma-a, mi-a, fi-a, each in the provider currency, followed by the
         * prvpin sum.
         */
        void setProviderInfo(String name,
                             String pln,
                             String url,
                             String deft,
                             Currency currency,
                             BigDecimal commision,
                             Money maxA,
                             Money minA,
                             Money maxLim,
                             Money minLim,
                             Money fixedAmount,
                             Money simpleGrp);

        /**
         * Called once per field child of a prvfgrp element, in document order, with its fn and ft
         * attributes; either is null when that attribute is absent.
         */
        void addField(String fieldName,
                      String fieldType);
    }

    @Override
    public String getRequestType() {
        return "get-provider-info";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.startElement("pid")
                .value(Long.toString(getRequestData().getProviderId()))
                .endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG &&
                ("prv".equals(parser.getName()) || "prvpin".equals(parser.getName()))) {
            // Only prvpin elements have their children read here; for prv the parser is left on
            // the start tag.
            Boolean isPin = "prvpin".equals(parser.getName());
            // Attributes absent from the tag stay null and are passed on as null.
            String pn = null, url = null, deft = null;
            String pln = null;
            Currency currency = null;
            BigDecimal comission = null, maPercent = null, maAmount = null, miPercent = null,
                    miAmount = null, fiAmount = null;
            Money simpleGrp = null;
            int cnt = parser.getAttributeCount();
            // Unknown attribute names are ignored and a repeated name keeps its last value. ccy
            // must be an integer string, which CurrencyUtils turns into a Currency, and c and the
            // ma, mi and fi values must be decimal strings, or parsing throws
            // NumberFormatException out of this handler.
            for (int i = 0; i < cnt; ++i) {
                if ("pn".equals(parser.getAttributeName(i))) {
                    pn = parser.getAttributeValue(i);
                } else if ("url".equals(parser.getAttributeName(i))) {
                    url = parser.getAttributeValue(i);
                } else if ("deft".equals(parser.getAttributeName(i))) {
                    deft = parser.getAttributeValue(i);
                } else if ("pln".equals(parser.getAttributeName(i))) {
                    pln = parser.getAttributeValue(i);
                } else if ("ccy".equals(parser.getAttributeName(i))) {
                    currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                } else if ("c".equals(parser.getAttributeName(i))) {
                    comission = new BigDecimal(parser.getAttributeValue(i));
                } else if ("ma-p".equals(parser.getAttributeName(i))) {
                    maPercent = new BigDecimal(parser.getAttributeValue(i));
                } else if ("ma-a".equals(parser.getAttributeName(i))) {
                    maAmount = new BigDecimal(parser.getAttributeValue(i));
                } else if ("mi-p".equals(parser.getAttributeName(i))) {
                    miPercent = new BigDecimal(parser.getAttributeValue(i));
                } else if ("mi-a".equals(parser.getAttributeName(i))) {
                    miAmount = new BigDecimal(parser.getAttributeValue(i));
                } else if ("fi-a".equals(parser.getAttributeName(i))) {
                    fiAmount = new BigDecimal(parser.getAttributeValue(i));
                }
            }

            // Walks forward to the matching prvpin end tag so the element is fully consumed. The
            // first check sees the start tag, so the loop always advances at least once. A sum
            // child becomes simpleGrp in the currency from ccy. nextText leaves the parser on the
            // sum end tag, and a later sum overwrites an earlier one.
            while (isPin && (parser.getEventType() != XmlPullParser.END_TAG
                    || !"prvpin".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "sum".equals(parser.getName())) {
                    simpleGrp = (new Money(currency, new BigDecimal(parser.nextText())));
                }
                parser.next();
            }
            // Percent values go to the maxA and minA slots and plain amounts to maxLim and minLim;
            // each is wrapped in new Money even when the parsed value is null.
            getResponseData().setProviderInfo(pn,
                    pln,
                    url,
                    deft,
                    currency,
                    comission,
                    new Money(currency, maPercent),
                    new Money(currency, miPercent),
                    new Money(currency, maAmount),
                    new Money(currency, miAmount),
                    new Money(currency, fiAmount),
                    simpleGrp);
        } else if (parser.getEventType() == XmlPullParser.START_TAG &&
                "prvfgrp".equals(parser.getName())) {
            // Consumes everything up to the prvfgrp end tag and reports each field start tag on
            // the way; other nested tags are stepped over.
            while (parser.getEventType() != XmlPullParser.END_TAG
                    || !"prvfgrp".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG &&
                        "field".equals(parser.getName())) {
                    getResponseData().addField(
                            parser.getAttributeValue(null, "fn"),
                            parser.getAttributeValue(null, "ft")
                    );
                }
                parser.next();
            }
        }
    }
}
