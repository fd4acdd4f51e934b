package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

/**
 * Confirms or rejects a bill. The update flag picks the request type and also decides whether a
 * CVV is sent. Named extras in the response are handed to the callback.
 */
public class BillConfirmRequest extends XmlProtocolRequest<BillConfirmRequest.BillConfirmData, BillConfirmRequest.BillConfirmCallback> {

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
        if (parser.getEventType() == XmlPullParser.START_TAG) {
            if ("extra".equals(parser.getName()) && parser.getAttributeValue(null,"name") != null) {
                String name = parser.getAttributeValue(null,"name");
                switch (name){
                    case "acs-url":{
                        getCallback().setAcsUrl(parser.nextText());
                        break;
                    }
                    case "paReq":{
                        getCallback().setPaReq(parser.nextText());
                        break;
                    }
                    case "confirm_url":{
                        getCallback().setConfirmUrl(parser.nextText());
                        break;
                    }
                    case "term-url":{
                        getCallback().setTermUrl(parser.nextText());
                        break;
                    }
                    case "redirect-post-parameters":{
                        getCallback().setRedirectPostParameters(parser.nextText());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // getBillId() and isAccepted() are unboxed here, so neither may return null.
        extrasBuilder.startExtra("bill-id").value(Long.toString(getData().getBillId()))
                .endElement();
        extrasBuilder.startExtra("status").value(getData().isAccepted() ? "accept" : "reject")
                .endElement();
        // A rejection sends only bill-id and status. Provider, card link and currency are sent
        // only on acceptance.
        if(getData().isAccepted()) {
            extrasBuilder.startExtra("bill_to_prv").value(Long.toString(getData().getBillToPrv()))
                    .endElement();
            if (getData().isCardLinked()) {
                extrasBuilder.startExtra("to_txn_card_link_id").value(Long.toString(getData().getTxnCardLinkId()))
                        .endElement();
                // The CVV is sent only for an update of a card-linked bill.
                if (getData().isUpdate())
                    extrasBuilder.startExtra("cvv").value(getData().getCvv()).endElement();
            }
            // The currency goes out as its numeric code, not its letter code.
            extrasBuilder.startExtra("currency")
                    .value(Integer.toString(CurrencyUtils.getCurrencyCode(getData().getCurrency())))
                    .endElement();
        }

    }

    @Override
    public String getRequestType() {
        // This must agree with the cvv branch in fillRequest, which keys on the same flag.
        return getData().isUpdate()?"update-bill":"change-bill";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
