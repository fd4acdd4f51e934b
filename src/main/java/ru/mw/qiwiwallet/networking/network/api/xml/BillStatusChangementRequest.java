/*
 * Accepts or rejects a bill with an authenticated request whose type is update-bill or
 * change-bill, depending on isUpdate. The body always names the bill and the status. An accepted
 * bill also adds the provider bill id and the currency, plus the card link id for a linked card,
 * and the CVV as well when it is an update. handleUnknownTag copies the reply's extra elements
 * into the response variables by name.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class BillStatusChangementRequest extends QiwiXmlRequest<BillStatusChangementRequest.BillStatusChangementRequestVariables, BillStatusChangementRequest.BillStatusChangementResponseVariables> {

    public interface BillStatusChangementRequestVariables {
        Long getBillId();
        Boolean isUpdate();
        Boolean isAccepted();
        Boolean isCardLinked();
        Long getCardLinkId();
        String getCvv();
        Long getPrvBillId();
        Currency getCurrency();
    }

    public interface BillStatusChangementResponseVariables extends ResponseVariablesStorage {
        void setConfirmUrl(String confirmUrl);
        void setAcsUrl(String acsUrl);
        void setPaReq(String paReq);
        void setRedirectPostParameters(String redirectPostParameters);
        void setTermUrl(String termUrl);
    }

    @Override
    public String getRequestType() {
        // isUpdate returns a Boolean that is unboxed, so null throws NullPointerException here;
        // the same holds for isAccepted and isCardLinked below.
        return getRequestData().isUpdate() ? "update-bill" : "change-bill";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addExtraName("bill-id").value(Long.toString(getRequestData().getBillId())).endElement();
        builder.addExtraName("status").value(getRequestData().isAccepted() ? "accept" : "reject").endElement();
        // For example, a bill that is accepted and card-linked but not an update writes bill-id,
        // status accept, bill_to_prv, to_txn_card_link_id and currency. A rejected bill writes
        // only bill-id and status.
        if (getRequestData().isAccepted()) {
            builder.addExtraName("bill_to_prv").value(Long.toString(getRequestData().getPrvBillId())).endElement();
            if (getRequestData().isCardLinked()) {
                builder.addExtraName("to_txn_card_link_id").value(Long.toString(getRequestData().getCardLinkId())).endElement();
                if (getRequestData().isUpdate()) {
                    builder.addExtraName("cvv").value(getRequestData().getCvv()).endElement();
                }
            }
            builder.addExtraName("currency").value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getCurrency()))).endElement();
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // The null check is needed because a switch on a null String throws NullPointerException;
        // extras with other names match no case and are ignored.
        if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName()) && parser.getAttributeValue(null, "name") != null) {
            switch (parser.getAttributeValue(null, "name")) {
                case "confirm_url":
                    // nextText consumes the element's text and leaves the parser on its end tag.
                    getResponseData().setConfirmUrl(parser.nextText());
                    break;
                case "acs-url":
                    getResponseData().setAcsUrl(parser.nextText());
                    break;
                case "paReq":
                    getResponseData().setPaReq(parser.nextText());
                    break;
                case "redirect-post-parameters":
                    getResponseData().setRedirectPostParameters(parser.nextText());
                    break;
                case "term-url":
                    getResponseData().setTermUrl(parser.nextText());
                    break;
            }
        }
    }
}
