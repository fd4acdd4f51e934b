/*
 * Sends an authenticated qvc-block request carrying the card id as card_id, with no reply parsing
 * of its own.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;
import mvp.base.Refreshable;

public class QvcBlockRequest extends XmlProtocolRequest<QvcBlockRequest.QvcBlockParams, Refreshable> {

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // Unboxing the Long for Long.toString throws NullPointerException when getCardId returns
        // null.
        builder.putName("card_id").value(Long.toString(getRequestData().getCardId())).endElement();
    }

    @Override
    public String getRequestType() {
        return "qvc-block";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface QvcBlockParams {
        Long getCardId();
    }
}
