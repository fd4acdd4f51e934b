/*
 * Sends an authenticated qvc-block request that names one card by its id under the extra value
 * card_id; no reply data is parsed beyond the plain response storage.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaCardCancellationRequest extends QiwiXmlRequest<QiwiVisaCardCancellationRequest.QiwiVisaCardBlockedRequestVariables, ResponseVariablesStorage> {

    @Override
    public String getRequestType() {
        return "qvc-block";
    }

    @Override
    public void buildRequestBody(final QiwiXmlBuilder builder) {
        // The Long id is unboxed for Long.toString, so getCardId must not return null.
        builder.addExtraName("card_id").value(Long.toString(getRequestData().getCardId())).endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    public interface QiwiVisaCardBlockedRequestVariables {

        Long getCardId();
    }


}
