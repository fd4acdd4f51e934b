/*
 * Asks the server to resend the online PIN for a card with an authenticated "hce-resend-pin"
 * request. It declares protocol version 2 and overrides the endpoint URL. Its body holds only the
 * card id from the request variables, and no response fields are parsed.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class HCESendOnlinePinRequest extends QiwiXmlRequest<HCESendOnlinePinRequest.HCESendOnlinePinRequestVariables, ResponseVariablesStorage> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public String getRequestType() {
        return "hce-resend-pin";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addElement("hce-card-id", getRequestData().getCardId());
    }

    @Override
    public String getUrl() {
        return "https://mobile-api.example/xml/xmlutf.jsp";
    }

    public interface HCESendOnlinePinRequestVariables {

        String getCardId();
    }
}
