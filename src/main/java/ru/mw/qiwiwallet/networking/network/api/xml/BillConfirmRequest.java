/*
 * Builds an authenticated request that accepts or rejects a bill, or updates one, and reads back
 * the redirect details the reply carries. fillRequest turns the BillConfirmData values into
 * extras, choosing which ones to send from the accept, card-linked and update flags.
 * getRequestType uses the same update flag to pick the request name. Reply tags reach
 * parseUnknownTag one at a time, and each recognised named extra is passed as a string to the
 * matching BillConfirmCallback setter.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class BillConfirmRequest extends XmlProtocolRequest<BillConfirmRequest.BillConfirmData, BillConfirmRequest.BillConfirmCallback> {

    /**
     * Inputs for fillRequest and getRequestType. isUpdate is unboxed on every call and isAccepted
     * in every fillRequest, so neither may return null; isCardLinked is unboxed only for accepted
     * bills.
     */
    public interface BillConfirmData {
        Boolean isUpdate();

        String getCvv();

        Long getBillToPrv();

        Currency getCurrency();

        Long getTxnCardLinkId();

        Long getBillId();

        Boolean isCardLinked();

        Boolean isAccepted();

    }

    public interface BillConfirmCallback extends Refreshable {
        void setTermUrl(String urlTermininate);

        void setConfirmUrl(String urlConfirm);

        void setRedirectPostParameters(String postParameters);

        void setAcsUrl(String acsUrl);

        void setPaReq(String paReq);
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        // Only an extra start tag with a name attribute is handled. Names outside the five cases
        // fall through the switch and are ignored, and nextText leaves the parser on that extra's
        // end tag.
        if (parser.getEventType() == XmlPullParser.START_TAG) {
            if ("extra".equals(parser.getName()) && parser.getAttributeValue(null,"name") != null) {
                String name = parser.getAttributeValue(null,"name");
                switch (name){
                    case "acs-url":{
                        getResponseData().setAcsUrl(parser.nextText());
                        break;
                    }
                    case "paReq":{
                        getResponseData().setPaReq(parser.nextText());
                        break;
                    }
                    case "confirm_url":{
                        getResponseData().setConfirmUrl(parser.nextText());
                        break;
                    }
                    case "term-url":{
                        getResponseData().setTermUrl(parser.nextText());
                        break;
                    }
                    case "redirect-post-parameters":{
                        getResponseData().setRedirectPostParameters(parser.nextText());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.startExtra("bill-id").value(Long.toString(getRequestData().getBillId()))
                .endElement();
        // Worked case: an accepted, card-linked bill that is not an update sends bill-id, status
        // accept, bill_to_prv, to_txn_card_link_id and currency. A rejected bill sends only
        // bill-id and status reject.
        extrasBuilder.startExtra("status").value(getRequestData().isAccepted() ? "accept" : "reject")
                .endElement();
        if(getRequestData().isAccepted()) {
            extrasBuilder.startExtra("bill_to_prv").value(Long.toString(getRequestData().getBillToPrv()))
                    .endElement();
            if (getRequestData().isCardLinked()) {
                extrasBuilder.startExtra("to_txn_card_link_id").value(Long.toString(getRequestData().getTxnCardLinkId()))
                        .endElement();
                // The cvv extra is written only for a bill that is accepted, card-linked and an
                // update.
                if (getRequestData().isUpdate())
                    extrasBuilder.startExtra("cvv").value(getRequestData().getCvv()).endElement();
            }
            // Sent for every accepted bill, whether or not a card is linked, as the integer code
            // returned by CurrencyUtils.getNumericCode.
            extrasBuilder.startExtra("currency")
                    .value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getCurrency())))
                    .endElement();
        }

    }

    @Override
    public String getRequestType() {
        return getRequestData().isUpdate()?"update-bill":"change-bill";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
