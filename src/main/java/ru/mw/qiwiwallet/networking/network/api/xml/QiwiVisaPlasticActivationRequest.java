/*
 * Sends an authenticated activation request for one card, carrying only its pan. The reply is kept
 * in the generic response storage, since no extra response fields are declared.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaPlasticActivationRequest extends QiwiXmlRequest<QiwiVisaPlasticActivationRequest.QiwiVisaPlasticActivationRequestVariables, ResponseVariablesStorage> {
    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "qvc-activate";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // Unlike the payments request, the pan is sent as given, without maskPan.
        v.addExtraName("pan").value(getRequestData().getPan()).endElement();
    }

    public interface QiwiVisaPlasticActivationRequestVariables {
        String getPan();
    }
}
