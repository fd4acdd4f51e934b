/*
 * Renames a card. The body carries the numeric card_id and the new alias, the request needs
 * authentication, and handleUnknownTag ignores any extra tags, so only the generic response
 * storage is filled.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaPlasticRenameRequest extends QiwiXmlRequest<QiwiVisaPlasticRenameRequest.QiwiVisaPlasticRenameRequestVariables, ResponseVariablesStorage> {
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
        return "qvc-rename";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // Long.toString unboxes getCardId, so a null card id throws NullPointerException here.
        v.addExtraName("card_id").value(Long.toString(getRequestData().getCardId())).endElement();
        // A null alias is sent as an empty alias element rather than being left out.
        v.addExtraName("alias").value(getRequestData().getAlias()==null? "" : getRequestData().getAlias()).endElement();
    }

    public interface QiwiVisaPlasticRenameRequestVariables {
        Long getCardId();

        String getAlias();
    }
}
