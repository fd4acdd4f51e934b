/*
 * Builds a "new-bill" request holding transaction id, optional comment, target account, amount and
 * numeric currency code; nothing from the reply is read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class NewBillRequest extends XmlProtocolRequest<NewBillRequest.NewBillParams, Refreshable> {

    @Override
    public void fillRequest(ExtrasBuilder request) {
        request.putName("txn-id").value(Long.toString(getRequestData().getTxnId())).endElement();
        if (getRequestData().getComment() != null) request.putName("comment").value(getRequestData().getComment()).endElement();
        request.putName("to-account").value(getRequestData().getToAccount()).endElement();

        // Fixed symbols make the decimal point a dot whatever the device locale, so the number
        // format sent never changes.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');

        // Two decimals and no grouping: 1234.5 becomes "1234.50", and 1234.567 rounds to "1234.57"
        // under DecimalFormat's default half-even mode.
        DecimalFormat formatter = new DecimalFormat("#0.00", symbols);
        formatter.setGroupingUsed(false);

        request.putName("amount").value(formatter.format(getRequestData().getAmount().getSum())).endElement();
        request.putName("currency").value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getAmount().getCurrency()))).endElement();
    }

    /**
     * No response tag is read for this request.
     */
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "new-bill";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface NewBillParams {
        Long getTxnId();
        String getComment();
        String getToAccount();
        Money2 getAmount();
    }
}
