/*
 * Builds an authenticated egg-activate-key request whose body is a single accept_key element
 * holding the key from the request variables. It defines no parsing of its own, so the response
 * type is the plain ResponseVariablesStorage.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiEggActivationRequest extends QiwiXmlRequest<QiwiEggActivationRequest.QiwiEggActivationRequestVariables,
        ResponseVariablesStorage> {

    public interface QiwiEggActivationRequestVariables {
        /**
         * Written as-is as the accept_key element text.
         */
        String getAcceptKey();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "egg-activate-key";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.startElement("accept_key")
                .value(getRequestData().getAcceptKey())
                .endElement();
    }
}
