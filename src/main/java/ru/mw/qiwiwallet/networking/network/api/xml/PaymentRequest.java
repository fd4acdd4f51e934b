/*
 * Sends a payment (protocol version 2, request type "pay") from one service and currency to a
 * recipient account, and reads back the result code and an optional confirmation link. The body
 * nests auth, then payment, then the from and to blocks, followed by optional card-link fields and
 * free-form extra parameters. Because it reports version 2 and asks for the language header,
 * BatchRequest adds v="2" and a language element around it.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PaymentRequest extends XmlProtocolRequest<PaymentRequest.PaymentParams, PaymentRequest.PaymentResponse2> {

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "payment".equals(parser.getName())) {
            // A missing or non-numeric result-code throws NumberFormatException here.
            Integer resultCode = Integer.parseInt(parser.getAttributeValue(null, "result-code"));
            String message = parser.getAttributeValue(null, "message");
            // Only the exact text "true" counts as fatal; a missing attribute or any other value
            // is non-fatal.
            Boolean fatalError = "true".equals(parser.getAttributeValue(null, "fatal-error"));

            // A nonzero code with fatal-error "true" throws and stops parsing. A nonzero non-fatal
            // code is set as the response error and parsing goes on. Zero does nothing.
            if (resultCode != 0 && fatalError) {
                throw new QiwiXmlException(resultCode, message);
            } else if (resultCode != 0) {
                getResponseVariables().setError(new QiwiXmlException(resultCode, message));
            }
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
            // Of the extras only the one named "confirm_url" is read; the others are skipped.
            if ("confirm_url".equals(parser.getAttributeValue(null, "name"))) {
                getResponseData().setConfirmUrl(parser.nextText());
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder request) {
        // A dot separator in every locale, so "#0.00" gives e.g. "150.00" for 150.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');

        DecimalFormat formatter = new DecimalFormat("#0.00", symbols);
        formatter.setGroupingUsed(false);


        // Opens auth and payment; the two endElement calls at the end close them in reverse order,
        // so everything written in between lands inside payment.
        request.startElement("auth");
        request.startElement("payment");

        request.startElement("transaction-number")
                .value(getRequestData().getTransactionNumber())
                .endElement();
        // Source side: service id and the currency from getCurrency2, sent as a numeric code.
        request.startElement("from");
        request.startElement("service-id")
                .value(Long.toString(getRequestData().getServiceId()))
                .endElement();
        request.startElement("ccy")
                .value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getCurrency2())))
                .endElement();
        request.endElement();
        // Recipient side: the amount's own currency is sent, which may differ from the source
        // currency.
        request.startElement("to");
        request.startElement("service-id")
                .value(Long.toString(getRequestData().getRecipientServiceId()))
                .endElement();
        request.startElement("account-number")
                .value(getRequestData().getAccountNumber())
                .endElement();
        request.startElement("amount")
                .value(formatter.format(getRequestData().getAmount().getSum()))
                .endElement();
        request.startElement("ccy")
                .value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getAmount().getCurrency())))
                .endElement();
        request.endElement();

        // A null hasCardLink, card link id or isPhoneSite fails on unboxing; site_id is only sent
        // together with a card link.
        if (getRequestData().hasCardLink()) {
            request.putName("card_link_id")
                    .value(Long.toString(getRequestData().getCardLinkId()))
                    .endElement();
            if (getRequestData().isPhoneSite()) {
                request.putName("site_id")
                        .value("phone")
                        .endElement();
            }
        }

        // Each map entry becomes an element named by its key; their order follows the map's
        // iteration order.
        for (String name : getRequestData().getExtraParams().keySet()) {
            request.putName(name)
                    .value(getRequestData().getExtraParams().get(name))
                    .endElement();
        }

        request.endElement();
        request.endElement();
    }

    @Override
    public String getRequestType() {
        return "pay";
    }

    /**
     * Any version other than 1 is written by BatchRequest as the "v" attribute.
     */
    @Override
    public int getProtocolVersion() {
        return 2;
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public boolean needsLanguage() {
        return true;
    }

    public interface PaymentParams {
        String getTransactionNumber();

        Long getServiceId();
        Long getRecipientServiceId();

        Currency getCurrency2();
        Money2 getAmount();
        String getAccountNumber();

        Boolean hasCardLink();
        Long getCardLinkId();
        Boolean isPhoneSite();

        Map<String, String> getExtraParams();
    }

    public interface PaymentResponse2 extends Refreshable {
        void setConfirmUrl(String confirmUrl);
    }
}
