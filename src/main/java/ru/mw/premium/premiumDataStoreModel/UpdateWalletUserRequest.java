/*
 * Authenticated XML protocol request of type "update-wallet-user". Its body carries one nested
 * element, vas/is-vip-renew, set to "true" or "false" from the VipRenewProvider given as request
 * data.
 */
package ru.mw.premium.premiumDataStoreModel;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class UpdateWalletUserRequest extends XmlProtocolRequest<UpdateWalletUserRequest.VipRenewProvider, Refreshable> {
    @Override
    public String getRequestType() {
        return "update-wallet-user";
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.startElement("vas").startElement("is-vip-renew").value(getRequestData().isVipRenew() ? "true" : "false").endElement().endElement();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    public interface VipRenewProvider {
        boolean isVipRenew();
    }
}
