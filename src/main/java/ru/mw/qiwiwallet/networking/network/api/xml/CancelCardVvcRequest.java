/*
 * Builds an authenticated vvc-cancel-from-card request from CancelCardVvcParams. It sends the card
 * id, the masked and full pan, and the expiry as year and month. It also sends the amount with two
 * decimals and the numeric currency code. It has no response parsing of its own and reports
 * through a plain Refreshable.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class CancelCardVvcRequest extends XmlProtocolRequest<CancelCardVvcRequest.CancelCardVvcParams, Refreshable> {
    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // Long.toString takes a primitive, so a null card id is unboxed and throws
        // NullPointerException.
        builder.putName("id").value(Long.toString(getRequestData().getCardId())).endElement();
        builder.putName("pan").value(getRequestData().getPan()).endElement();
        // Sent as six digits, the four-digit year followed by the two-digit month.
        builder.putName("exp").value(new SimpleDateFormat("yyyyMM").format(getRequestData().getExpiry())).endElement();

        // The separator is forced to '.' so the amount does not follow the device locale, which
        // may use a comma.
        DecimalFormatSymbols separator = new DecimalFormatSymbols();
        separator.setDecimalSeparator('.');
        separator.setMonetaryDecimalSeparator('.');

        // With #0.00 and grouping off, the output has at least one integer digit and exactly two
        // decimals, e.g. 1234.5 becomes 1234.50 and 0.5 becomes 0.50.
        final DecimalFormat df = new DecimalFormat("#0.00", separator);
        df.setGroupingUsed(false);
        builder.putName("amount").value(df.format(getRequestData().getAmount().getSum())).endElement();
        builder.putName("currency").value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getCurrency()))).endElement();
        builder.putName("pan_full").value(getRequestData().getFullPan()).endElement();
    }

    @Override
    public String getRequestType() {
        return "vvc-cancel-from-card";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface CancelCardVvcParams {
        Long getCardId();

        Date getExpiry();

        String getPan();

        String getFullPan();

        Currency getCurrency();

        Money2 getAmount();
    }
}
