/*
 * Sends an authenticated del-ab-item request listing the item ids to delete, and reports each id
 * found in the reply through addDeletedId.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class FavouritePaymentDeletionRequest extends QiwiXmlRequest<FavouritePaymentDeletionRequest.FavouritePaymentDeletionRequestVariables, FavouritePaymentDeletionRequest.FavouritePaymentDeletionResponseVariables> {

    @Override
    public String getRequestType() {
        return "del-ab-item";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startElement("item-list");
        // Each id becomes one item element holding its decimal text. For example, ids 5 and 12
        // give two item elements, 5 then 12, inside item-list.
        for (Long id : getRequestData().getItemIds()) {
            builder.startElement("item").value(Long.toString(id)).endElement();
        }
        builder.endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.START_TAG && "id".equals(parser.getName())) {
            // An id whose text is not a number throws NumberFormatException out of
            // handleUnknownTag.
            getResponseData().addDeletedId(Long.parseLong(parser.nextText()));
        }
    }

    public interface FavouritePaymentDeletionRequestVariables{
        Long[] getItemIds();
    }

    public interface FavouritePaymentDeletionResponseVariables extends ResponseVariablesStorage {
        void addDeletedId(Long id);
    }

}
