/*
 * Asks for the number of unpaid bills with an empty request body. It passes the bill-count text on
 * to setBillCount without converting it.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class GetUnpaidBillsCountRequest extends QiwiXmlRequest<Void, GetUnpaidBillsCountRequest.UnpaidBillsCountResponseVariables> {

    public interface UnpaidBillsCountResponseVariables extends ResponseVariablesStorage {
        public void setBillCount(String text);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-unpaid-bill-count";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws Exception {
        // The count stays a string here; no number parsing happens in this class.
        if("bill-count".equals(pullParser.getName())) {
            getResponseData().setBillCount(pullParser.nextText());
        }
    }
}
