/*
 * Sends an authenticated qvc-resend-sms request with an optional card_id element, and handles no
 * reply tags of its own.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ResendSmsRequest extends XmlProtocolRequest<ResendSmsRequest.ResendSmsParams, Refreshable> {

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // When the params object or its card id is null, the request goes out without a card_id
        // element instead of throwing, unlike the card requests here that unbox the id directly.
        if (getRequestData() != null && getRequestData().getCardId() != null) {
            builder.putName("card_id").value(Long.toString(getRequestData().getCardId())).endElement();
        }
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "qvc-resend-sms";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface ResendSmsParams {
        Long getCardId();
    }
}
