/*
 * Asks, with authentication, which provider serves a phone number and passes back that provider's
 * id. fillRequest writes the number as a phonenumber element, and parseUnknownTag reads the id
 * attribute of the provider start tag.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ProviderByPhoneRequest extends XmlProtocolRequest<ProviderByPhoneRequest.ProviderByPhoneData, ProviderByPhoneRequest.ProviderByPhoneCallback> {

    public interface ProviderByPhoneData {
        String getPhoneNumber();
    }

    public interface ProviderByPhoneCallback extends Refreshable {
        void setProviderId(Long providerId);
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG &&
                "provider".equals(parser.getName())) {
            // A missing or non-numeric id attribute makes Long.parseLong throw
            // NumberFormatException, so setProviderId is not reached.
            getResponseData().setProviderId(Long.parseLong(parser.getAttributeValue(null, "id")));
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.startElement("phonenumber").value(getRequestData().getPhoneNumber()).endElement();
    }

    @Override
    public String getRequestType() {
        return "get-provider-by-phone-number";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
