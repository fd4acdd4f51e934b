/*
 * Fetches the wallet user's SMS notification flags with an authenticated "get-wallet-user" request
 * whose body is empty. handleUnknownTag reads the two flag elements from the response and stores
 * them through the GetWalletUserInfoResponseVariables setters.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class GetWalletUserInfoRequest extends QiwiXmlRequest<Void, GetWalletUserInfoRequest.GetWalletUserInfoResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-wallet-user";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // Only start tags are examined; other events and any other element names pass through
        // untouched.
        if (xpp.getEventType() == XmlPullParser.START_TAG) {
            if ("is-sms-notification-enabled".equals(xpp.getName())) {
                // nextText moves the parser to the element's end tag; only the exact text "true"
                // yields true, so "TRUE", "1" or empty text all store false.
                getResponseData().setSmsNotificationEnabled("true".equals(xpp.nextText()));
            } else if ("is-sms-notification-payed".equals(xpp.getName())) {
                getResponseData().setSmsNotificationPayed("true".equals(xpp.nextText()));
            }
        }
    }

    public interface GetWalletUserInfoResponseVariables extends ResponseVariablesStorage {

        void setSmsNotificationEnabled(boolean isSmsNotificationEnabled);

        void setSmsNotificationPayed(boolean isSmsNotificationPayed);
    }
}
