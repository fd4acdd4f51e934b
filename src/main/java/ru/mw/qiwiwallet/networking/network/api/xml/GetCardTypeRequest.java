/*
 * Builds an authenticated get-card-type request from the card's pan and, when the data flags
 * Mastercard, a type of mc. It then turns the text of the response's country element into one of
 * three CardTypeView callbacks.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetCardTypeRequest extends XmlProtocolRequest<GetCardTypeRequest.CardTypeData, GetCardTypeRequest.CardTypeView> {

    @Override
    public String getRequestType() {
        return "get-card-type";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.putName("pan").value(getRequestData().getPan()).endElement();
        // isMastercard returns a Boolean that this test unboxes, so it must not be null.
        if(getRequestData().isMastercard()){
            extrasBuilder.putName("type").value("mc").endElement();
        }
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {

        if (parser.getEventType() == XmlPullParser.START_TAG && "country".equals(parser.getName())) {
            // nextText reads the element's text. The two named codes get their own callbacks, and
            // any other text must be a decimal integer, or parseInt throws NumberFormatException
            // out of this method. Example: text 12 calls onCardType(12).
            String tag = parser.nextText();
            if ("VVC_CARD".equals(tag)) {
                getResponseData().onVvcCard();
            } else if ("QVC_QVP_CARD".equals(tag)) {
                getResponseData().onQvcQvpCard();
            } else {
                getResponseData().onCardType(Integer.parseInt(tag));
            }
        }
    }

    public interface CardTypeData {
        String getPan();

        Boolean isMastercard();
    }

    public interface CardTypeView extends Refreshable {
        void onVvcCard();

        void onQvcQvpCard();

        void onCardType(Integer cardType);
    }
}
