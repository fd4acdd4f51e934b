/*
 * Builds an authenticated update-wallet-user XML request. Its body carries one boolean flag,
 * nested under vas as is-vip-renew, read from the request data object. The response goes into a
 * generic ResponseVariablesStorage.
 */
package ru.mw.premium.premiumDataStoreModel;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class PremiumRenewRequest extends QiwiXmlRequest<PremiumRenewRequest.UpdatePremiumRenewRequestVariables, ResponseVariablesStorage> {


    @Override
    public String getRequestType() {
        return "update-wallet-user";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startElement("vas")
                .startElement("is-vip-renew")
                .value(getRequestData().isVipRenew() ? "true" : "false")
                .endElement()
                .endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }


    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {

    }

    /**
     * The request data type parameter is bound to this interface, so the body builder can only
     * rely on this one flag.
     */
    public static interface UpdatePremiumRenewRequestVariables {

        boolean isVipRenew();

    }

}
