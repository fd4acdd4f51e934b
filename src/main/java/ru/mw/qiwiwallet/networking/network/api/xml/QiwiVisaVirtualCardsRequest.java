/*
 * Fetches the list of virtual cards. The request needs no request data (the type is Void) and has
 * an empty body. handleUnknownTag does not walk a list itself: it reads the attributes of the
 * single start tag it is handed and turns them into one addCard call, with expiry as a Date and
 * balance as Money.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaVirtualCardsRequest extends QiwiXmlRequest<Void, QiwiVisaVirtualCardsRequest.QiwiVisaVirtualCardsResponseVariables> {
    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "vvc-get-cards";
    }

    /**
     * The body is empty; the request type alone says what is wanted.
     */
    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
    }


    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // Any start tag whose name ends in card qualifies, not only one named exactly card. A tag
        // with no name would make getName().endsWith throw.
        if (xpp.getEventType() == XmlPullParser.START_TAG && xpp.getName().endsWith("card")) {
            String id = null;
            String pan = null;
            String pan_full = null;
            Date exp = null;
            BigDecimal balance = null;
            Currency ccy = null;
            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                String attrName = xpp.getAttributeName(i);
                if ("id".equals(attrName)) {
                    id = xpp.getAttributeValue(i);
                } else if ("pan".equals(attrName)) {
                    pan = xpp.getAttributeValue(i);
                } else if ("pan_full".equals(attrName)) {
                    pan_full = xpp.getAttributeValue(i);
                } else if ("exp".equals(attrName)) {
                    // Expiry is six digits, year then month, so "202712" becomes midnight on the
                    // first day of that month in the default zone.
                    exp = new SimpleDateFormat("yyyyMM").parse(xpp.getAttributeValue(i));
                } else if ("bal".equals(attrName)) {
                    balance = new BigDecimal(xpp.getAttributeValue(i));
                } else if ("ccy".equals(attrName)) {
                    // The currency arrives as a numeric code, which is parsed as an int and
                    // resolved by CurrencyUtils. Non-numeric text throws NumberFormatException.
                    ccy = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(xpp.getAttributeValue(i)));
                }
            }
            // Money is built even when bal or ccy was missing, so either part may be null here.
            getResponseData().addCard(id, pan, pan_full, exp, new Money(ccy, balance));
        }
    }

    public interface QiwiVisaVirtualCardsResponseVariables extends ResponseVariablesStorage {
        void addCard(String id, String pan, String pan_full, Date exp, Money balance);
    }

}
