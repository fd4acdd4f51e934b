/*
 * Sends an authenticated set-qr-auth request carrying a single trm-id value, and overrides no
 * response parsing.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class SetQrAuthRequest extends XmlProtocolRequest<SetQrAuthRequest.QrAuthData, Refreshable>   {
    @Override
    public String getRequestType() {
        return "set-qr-auth";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.putName("trm-id").value(getRequestData().getTrmId()).endElement();
    }

    /**
     * Holds the trm-id value, which is fixed at construction since there is no setter.
     */
    public static class QrAuthData {
        public QrAuthData(String trmId) {
            this.trmId = trmId;
        }

        private String trmId;

        public String getTrmId() {
            return trmId;
        }
    }
}
