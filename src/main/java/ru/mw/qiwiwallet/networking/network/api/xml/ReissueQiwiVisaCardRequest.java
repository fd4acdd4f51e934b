/*
 * Asks, as an authenticated request, for a card to be recreated. It sends four values from the
 * request data, from_name, from_name_f, from_address and document_number, in that fixed order, and
 * reads no reply tags beyond the generic ones.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ReissueQiwiVisaCardRequest extends QiwiXmlRequest<ReissueQiwiVisaCardRequest.ReissueQiwiVisaCardRequestVariables, ResponseVariablesStorage> {
    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // nothing special to do here
    }

    @Override
    public String getRequestType() {
        return "qvc-recreate";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // Each value is passed on as returned. Unlike the rename request, nothing replaces a null
        // with an empty string.
        v.addExtraName("from_name").value(getRequestData().getFromName()).endElement();
        // The from_name_f element is filled from getFromNameFirst, so the element names and getter
        // names do not match one to one.
        v.addExtraName("from_name_f").value(getRequestData().getFromNameFirst()).endElement();
        v.addExtraName("from_address").value(getRequestData().getFromAddress()).endElement();
        v.addExtraName("document_number").value(getRequestData().getDocumentNumber()).endElement();
    }

    public interface ReissueQiwiVisaCardRequestVariables {
        String getFromName();

        String getDocumentNumber();

        String getFromAddress();

        String getFromNameFirst();
    }
}
