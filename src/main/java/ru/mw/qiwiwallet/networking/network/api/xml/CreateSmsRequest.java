/*
 * Builds an authenticated oauth-force-create-sms request that carries only the phone from the
 * request variables. While the response is parsed, it hands the text of a confirmation-id element
 * to the CreateSmsListener.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class CreateSmsRequest extends XmlProtocolRequest<Void, CreateSmsRequest.CreateSmsListener> {

    public interface CreateSmsListener extends Refreshable {
        void onConfirmationId(String confirmationId);
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "oauth-force-create-sms";
    }

    @Override
    public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
        int eventType = pullParser.getEventType();

        // Only a start tag named confirmation-id is handled. nextText reads its text content and
        // leaves the parser on the matching end tag; other tags pass through untouched.
        if ((eventType == XmlPullParser.START_TAG) && ("confirmation-id".equals(
                pullParser.getName()))) {
            getResponseData().onConfirmationId(pullParser.nextText());
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.put("phone", getRequestVariables().getSecondaryTitle());
    }
}
