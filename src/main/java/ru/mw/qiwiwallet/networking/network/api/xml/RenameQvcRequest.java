/*
 * Renames a card with an authenticated qvc-rename request that sends card_id and alias.
 * parseUnknownTag is empty, so no reply tags are handled here.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class RenameQvcRequest extends XmlProtocolRequest<RenameQvcRequest.RenameQvcParams, Refreshable> {
    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.putName("card_id").value(Long.toString(getRequestData().getCardId())).endElement();
        // A null alias is sent as an empty string, so the alias element is present on every
        // request; a null card id throws NullPointerException on the line above.
        builder.putName("alias").value(getRequestData().getAlias() == null ? "" : getRequestData().getAlias()).endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "qvc-rename";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface RenameQvcParams {
        Long getCardId();

        String getAlias();
    }
}
