/*
 * Sends an authenticated push-register-id request. The registration id comes from
 * PushRegisterIdParams and the service name from the constructor.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PushRegisterIdRequest extends XmlProtocolRequest<PushRegisterIdRequest.PushRegisterIdParams, Refreshable> {
    /**
     * Set once in the constructor and sent as the service element on every fillRequest call.
     */
    private String service;

    public PushRegisterIdRequest(String service) {
        this.service = service;
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.putName("registration_id").value(getRequestData().getRegistrationId()).endElement();
        builder.putName("service").value(service).endElement();
    }

    /**
     * Left empty, so tags in the reply are not handled here.
     */
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "push-register-id";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface PushRegisterIdParams {
        String getRegistrationId();
    }
}
