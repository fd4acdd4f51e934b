/*
 * Sends an authenticated update-wallet-user request that sets only the SMS notification flag,
 * nested as contract-info then is-sms-notification-enabled with the text true or false. Every
 * response tag it is given is ignored.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class UpdateWalletUserRequest extends XmlProtocolRequest<UpdateWalletUserRequest.SmsNotificationSettings2, Refreshable> {
    @Override
    public String getRequestType() {
        return "update-wallet-user";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // The two endElement calls close the inner element first and then contract-info.
        extrasBuilder.startElement("contract-info").startElement("is-sms-notification-enabled").value(getRequestData().isSmsNotificationEnabled() ? "true" : "false").endElement().endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
    }

    public interface SmsNotificationSettings2
    {
        boolean isSmsNotificationEnabled();
    }
}
