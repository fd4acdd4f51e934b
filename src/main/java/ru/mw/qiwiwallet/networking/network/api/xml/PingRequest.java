/*
 * Sends an authenticated "ping" request with an empty body and reads nothing from the reply.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PingRequest extends XmlProtocolRequest<Void, Refreshable> {

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    /**
     * The request body is left empty.
     */
    @Override
    public void fillRequest(ExtrasBuilder request) {

    }

    @Override
    public String getRequestType() {
        return "ping";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
