/*
 * Asks the server to send a forced confirmation SMS for the wallet login, sent as phone. It passes
 * the confirmation-id from the reply to the response variables. ForceConfirmSmsRequest sends an
 * element of the same name back, together with the code.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ForceCreateSmsRequest extends QiwiXmlRequest<Void, ForceCreateSmsRequest.ForceCreateSmsResponseVariables> {

    public interface ForceCreateSmsResponseVariables extends ResponseVariablesStorage {
        public void setConfirmationId(String text);
    };

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "oauth-force-create-sms";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addElement("phone", getXmlRequestVariables().getLogin());
    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws Exception {
        // Only a confirmation-id start tag is read. nextText leaves the parser on that element's
        // end tag.
        if(pullParser.getEventType() == XmlPullParser.START_TAG && "confirmation-id".equals(pullParser.getName())) {
            getResponseData().setConfirmationId(pullParser.nextText());
        }
    }
}
