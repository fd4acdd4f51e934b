/*
 * Confirms receipt for a card with an authenticated "hce-confirm-receipt" request, sending the
 * card id as hce-card-id; no response fields are parsed.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class HceConfirmReceipt extends QiwiXmlRequest<HceConfirmReceipt.HceConfirmReceiptRequestVariables, ResponseVariablesStorage> {


    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "hce-confirm-receipt";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        // With no request data set, the body is left empty instead of failing on the card id
        // lookup.
        if (getRequestData() != null)
            qiwiXmlBuilder.startElement("hce-card-id").value(getRequestData().getCardId()).endElement();
    }

    public interface HceConfirmReceiptRequestVariables {
        String getCardId();
    }
}
