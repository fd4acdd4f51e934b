/*
 * Asks the server which country or special card kind a card number belongs to. The request sends
 * the pan and, for Mastercard only, a type of mc. The reply's country element leads to exactly one
 * of the three response setters.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class CardCountryRequest extends QiwiXmlRequest<CardCountryRequest.CardCountryRequestVariables, CardCountryRequest.CardCountryResponseVariables> {

    public interface CardCountryResponseVariables extends ResponseVariablesStorage {
        void setVvcCard();
        void setCountryCode(Integer code);
        void setQvcQvpCard();
    }

    public interface CardCountryRequestVariables {
        String getPan();
        Boolean isMastercard();
    }

    @Override
    public String getRequestType() {
        return "get-card-type";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addExtraName("pan").value(getRequestData().getPan()).endElement();

        // isMastercard must not return null, because it is unboxed. When it is false, no type
        // element is sent.
        if (getRequestData().isMastercard()) {
            builder.addExtraName("type").value("mc").endElement();
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        if(pullParser.getEventType() == XmlPullParser.START_TAG && "country".equals(pullParser.getName())) {
            String countryCode = pullParser.nextText();
            // The two special markers are checked before any numeric parsing. Anything else is
            // parsed as an integer country code, and non-numeric text throws
            // NumberFormatException.
            if ("VVC_CARD".equals(countryCode)) {
                getResponseData().setVvcCard();
            } else if ("QVC_QVP_CARD".equals(countryCode)) {
                getResponseData().setQvcQvpCard();
            }
            else {
                getResponseData().setCountryCode(Integer.parseInt(countryCode));
            }
        }
    }
}
