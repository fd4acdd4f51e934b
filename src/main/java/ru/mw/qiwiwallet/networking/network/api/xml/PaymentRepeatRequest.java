/*
 * Builds an authenticated protocol-2 "pay" request that repeats a previous transaction, wrapped as
 * repeat > payment. The optional parts (extras, source service, target amount and account) are
 * written only when the source returns them. In the reply, a non-zero payment result is thrown if
 * it is marked fatal. Otherwise it is stored on the response variables and parsing continues.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PaymentRepeatRequest extends XmlProtocolRequest<PaymentRepeatRequest.PaymentRepeatSource, PaymentRepeatRequest.PaymentRepeatListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if(xmlPullParser.getEventType() == XmlPullParser.START_TAG && "payment".equals(xmlPullParser.getName())) {
            // A missing or non-numeric result-code throws from parseInt.
            Integer resultCode = Integer.parseInt(xmlPullParser.getAttributeValue(null, "result-code"));
            String message = xmlPullParser.getAttributeValue(null, "message");
            Boolean fatalError = "true".equals(xmlPullParser.getAttributeValue(null, "fatal-error"));
            if(resultCode != 0) {
                QiwiXmlException qiwiXmlException = new QiwiXmlException(resultCode, message);
                // fatal-error="true" aborts the parse by throwing; any other value records the
                // error and lets parsing go on.
                if(fatalError) {
                    throw qiwiXmlException;
                }
                getResponseVariables().setError(qiwiXmlException);
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // Uses the same '.'-separated, ungrouped #0.00 format as the check request, so a sum of 10
        // is sent as 10.00.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setMonetaryDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", decimalFormatSymbols);
        decimalFormat.setGroupingUsed(false);
        extrasBuilder.startElement("repeat");
        extrasBuilder.startElement("payment");
        extrasBuilder.startElement("transaction-number").value(getRequestData().getTransactionNumber()).endElement();
        extrasBuilder.startElement("repeat-transaction-number").putOptionalText(getRequestData().getRepeatTransactionNumber()).endElement();
        Map<String, String> map = getRequestData().getExtras();
        // A null map is skipped, and then no extras are sent.
        if (map != null) {
            for (String key0 : map.keySet())
                extrasBuilder.putName(key0).putOptionalText(map.get(key0)).endElement();
        }
        String from = getRequestData().getServiceId();
        if (from != null) {
            // The service id is written only when it is not null, nested as from > service-id.
            extrasBuilder.startElement("from").startElement("service-id").value(from).endElement().endElement();
        }
        Money2 amount = getRequestData().getAmount();
        String account = getRequestData().getAccountNumber();
        // to is written only if an amount or an account is present. Unlike the check request, no
        // currency code goes with the amount.
        if (amount != null || account != null) {
            extrasBuilder.startElement("to");
            if (amount != null) {
                extrasBuilder.startElement("amount").value(decimalFormat.format(amount.getSum())).endElement();
            }
            if (account != null)
                extrasBuilder.startElement("account-number").value(account).endElement();
            extrasBuilder.endElement();
        }
        // Closes payment and then repeat; from and to were already closed above.
        extrasBuilder.endElement().endElement();
    }

    /**
     * Adds no callbacks beyond Refreshable; a non-fatal error is available through the response
     * variables.
     */
    public interface PaymentRepeatListener extends Refreshable {

    }

    public interface PaymentRepeatSource {
        String getTransactionNumber();
        String getAccountNumber();
        String getServiceId();
        Money2 getAmount();
        String getRepeatTransactionNumber();
        Map<String, String> getExtras();
    }

    @Override
    public String getRequestType() {
        return "pay";
    }

    @Override
    public int getProtocolVersion() {
        return 2;
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
