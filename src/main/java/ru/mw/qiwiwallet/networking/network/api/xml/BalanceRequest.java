/*
 * Sends an authenticated ping request with an empty body and takes nothing from the reply.
 * handleUnknownTag ignores every tag, and the response type is the plain ResponseVariablesStorage.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class BalanceRequest extends QiwiXmlRequest<Void, ResponseVariablesStorage> {
    @Override
    public String getRequestType() {
        return "ping";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {

    }
}
