/*
 * Asks, as an authenticated request, for an SMS to be sent again, optionally naming one card.
 * Reply tags beyond the generic ones are ignored.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaSMSResendRequest extends QiwiXmlRequest<QiwiVisaSMSResendRequest.QiwiVisaSMSResendRequestVariables, ResponseVariablesStorage> {

    @Override
    public String getRequestType() {
        return "qvc-resend-sms";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // card_id is sent only when one is given
        if(getRequestData()!=null && getRequestData().getCardId()!=null) {
            // Long.toString unboxes the id, so the null checks above keep this line from throwing.
            // When there is no request data or no id, the body stays empty.
            v.addExtraName("card_id").value(Long.toString(getRequestData().getCardId())).endElement();
        }
    }

    public interface QiwiVisaSMSResendRequestVariables {
        Long getCardId();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // nothing to do here
    }
}
