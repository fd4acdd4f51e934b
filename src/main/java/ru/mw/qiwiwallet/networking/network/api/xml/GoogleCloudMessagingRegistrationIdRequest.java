/*
 * Registers a push registration id with the server through an authenticated "push-register-id"
 * request. The body carries the id taken from the request variables plus a fixed service name, and
 * handleUnknownTag does nothing, so no extra response fields are read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class GoogleCloudMessagingRegistrationIdRequest extends QiwiXmlRequest<GoogleCloudMessagingRegistrationIdRequest.GoogleCloudMessagingRegistrationIdRequestVariables, ResponseVariablesStorage> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
    }

    @Override
    public String getRequestType() {
        return "push-register-id";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        qiwiXmlBuilder
                .addExtraName("registration_id")
                .value(getRequestData().getRegistrationId())
                .endElement();
        // The service value is the constant "GCM", written after the registration id.
        qiwiXmlBuilder
                .addExtraName("service")
                .value("GCM")
                .endElement();
    }

    public interface GoogleCloudMessagingRegistrationIdRequestVariables {
        String getRegistrationId();
    }
}
