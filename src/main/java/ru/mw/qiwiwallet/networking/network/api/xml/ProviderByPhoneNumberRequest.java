/*
 * Asks the server, with authentication, which provider serves a phone number, and stores the
 * provider id from the reply. buildRequestBody sends the number from the request variables in a
 * phonenumber element. handleUnknownTag copies the id attribute of a provider start tag into the
 * response variables.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ProviderByPhoneNumberRequest extends QiwiXmlRequest<ProviderByPhoneNumberRequest.ProviderByPhoneNumberRequestVariables, ProviderByPhoneNumberRequest.ProviderByPhoneNumberResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "provider".equals(parser.getName())) {
            // The id is read with no namespace. If the attribute is missing, Long.parseLong
            // receives null and throws NumberFormatException.
            getResponseData().setProviderId(Long.parseLong(parser.getAttributeValue(null, "id")));
        }
    }

    @Override
    public String getRequestType() {
        return "get-provider-by-phone-number";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startElement("phonenumber").value(getRequestData().getPhoneNumber()).endElement();
    }

    public interface ProviderByPhoneNumberRequestVariables {

        String getPhoneNumber();

    }

    public interface ProviderByPhoneNumberResponseVariables extends ResponseVariablesStorage {

        void setProviderId(Long providerId);

    }

}
