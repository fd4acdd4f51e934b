/*
 * Creates a bill with an authenticated new-bill request. The body carries txn-id, an optional
 * comment, to-account, the amount and the currency's numeric code, and no reply tags are read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class BillCreationRequest extends QiwiXmlRequest<BillCreationRequest.BillCreationRequestVariables, ResponseVariablesStorage> {

    public interface BillCreationRequestVariables {
        Long getTxnId();
        String getComment();
        String getToAccount();
        Money getAmount();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "new-bill";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // getTxnId is unboxed here, so a null id throws NullPointerException.
        builder.addExtraName("txn-id").value(Long.toString(getRequestData().getTxnId())).endElement();
        // The comment element is left out entirely when the comment is null.
        if (getRequestData().getComment() != null)
            builder.addExtraName("comment").value(getRequestData().getComment()).endElement();
        builder.addExtraName("to-account").value(getRequestData().getToAccount()).endElement();

        // Fixed '.' separators keep the amount independent of the default locale, which could
        // otherwise use a comma.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setMonetaryDecimalSeparator('.');
        // The pattern #0.00 with grouping off always gives two decimals and no thousands
        // separators. For example, 1234.5 becomes 1234.50, and with the default HALF_EVEN rounding
        // 0.125 becomes 0.12.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", otherSymbols);
        decimalFormat.setGroupingUsed(false);
        builder.addExtraName("amount").value(decimalFormat.format(getRequestData().getAmount().getSum())).endElement();
        builder.addExtraName("currency").value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getAmount().getCurrency()))).endElement();
    }
}
