/*
 * Sends an authenticated qvc-recreate request whose four parameters are read from
 * RecreateQvcSource. The response carries nothing this class reads, since parseUnknownTag ignores
 * every tag and the listener type is plain Refreshable.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class RecreateQvcRequest extends XmlProtocolRequest<RecreateQvcRequest.RecreateQvcSource, Refreshable> {

    public interface RecreateQvcSource {
        String getFromAddress();

        String getDocumentNumber();

        String getFromName();

        String getFromNameF();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "qvc-recreate";
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // Each putName call adds one parameter, in the order from_name, from_name_f, from_address
        // and document_number, with each value taken directly from the source.
        builder.putName("from_name").value(getRequestData().getFromName()).build();
        builder.putName("from_name_f").value(getRequestData().getFromNameF()).build();
        builder.putName("from_address").value(getRequestData().getFromAddress()).build();
        builder.putName("document_number").value(getRequestData().getDocumentNumber()).build();
    }

    @Override
    public void parseUnknownTag(XmlPullParser pullParser) throws Exception {

    }
}
