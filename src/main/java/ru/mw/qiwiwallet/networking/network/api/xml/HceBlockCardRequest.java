/*
 * Blocks a card through an authenticated "hce-block-card" request. The card id from
 * HceBlockCardRequestVariables is sent as the hce-card-id element, and the same element in the
 * response is read back and stored via setCardId.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class HceBlockCardRequest extends QiwiXmlRequest<HceBlockCardRequest.HceBlockCardRequestVariables, HceBlockCardRequest.HceBlockCardResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "hce-block-card";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        qiwiXmlBuilder.startElement("hce-card-id").value(getRequestData().getCardId()).endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // Only an hce-card-id start tag is handled; nextText takes its text and leaves the parser
        // on the matching end tag.
        if (xpp.getEventType() == XmlPullParser.START_TAG && "hce-card-id".equals(xpp.getName())) {
            getResponseData().setCardId(xpp.nextText());
        }
    }

    public interface HceBlockCardRequestVariables {
        String getCardId();
    }

    public interface HceBlockCardResponseVariables extends ResponseVariablesStorage {
        void setCardId(String cardId);
    }
}
