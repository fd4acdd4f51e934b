/*
 * Creates a bill by sending form fields to a URL that ends with the provider id and bill id taken
 * from a QiwiCreateBillRequestParams. getUrl reads only those two ids, and getBody turns the
 * amount, currency, comment, expiry, phone, provider name and account into one URL-encoded string.
 * Responses go through XmlProtocolResponseVariables, which wraps a storage whose deleteStaleRows
 * does nothing.
 */
package ru.mw.selfbills;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.variables.RequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables;

public class QiwiCreateBillRequest extends QiwiRequest<QiwiCreateBillRequestParams, ResponseVariablesStorage> {

    public QiwiCreateBillRequest(QiwiCreateBillRequestParams params) {
        super();
        setRequestVariables(new RequestVariables<QiwiCreateBillRequestParams>(params));
        // The storage is an anonymous class because deleteStaleRows is its only member to fill in,
        // and this request keeps no rows that could go stale.
        setResponseVariables(new XmlProtocolResponseVariables(new ResponseVariablesStorage() {
            @Override
            public void deleteStaleRows() {
                //nothing to process
            }
        }));
    }

    @Override
    public String getUrl() {
        return "https://api.example/api/v2/prv/" + this.getRequestData().getProviderId() + "/bills/" + this.getRequestData().getBillId();
    }

    @Override
    public String getBody() throws Exception {
        QiwiCreateBillRequestParams params = super.getRequestData();
        // The separators are set to '.' so the locale cannot turn the sum into "12,50". With
        // "#0.00", a sum of 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", symbols);

        StringBuilder result = new StringBuilder();
        // The comment, provider name and account are percent-encoded, and String.valueOf turns a
        // null into the text "null" first. Lifetime is added as it is, because getFormattedExpiry
        // has already encoded its colons. The user field is "tel:+" in encoded form, followed by
        // only the digits of the phone.
        result.append("amount=").append(decimalFormat.format(params.getAmount().getSum())).append("&ccy=").append(params.getAmount().getCurrency().getCurrencyCode())
                .append("&comment=").append(URLEncoder.encode(String.valueOf(params.getComment()), "UTF-8")).append("&lifetime=").append(params.getFormattedExpiry())
                .append("&user=tel%3A%2B").append(extractDigits(params.getPhone())).append("&pay_source=").append("qw")
                .append("&prv_name=").append(URLEncoder.encode(String.valueOf(params.getPrvName()), "UTF-8")).append("&account=").append(URLEncoder.encode(String.valueOf(params.getAccount()), "UTF-8"));
        return result.toString();
    }

    /**
     * Keeps only the ASCII digits '0' to '9' and drops everything else, so "+7 (912) 345-67-89"
     * becomes "79123456789".
     */
    private String extractDigits(String number) {
        StringBuilder result = new StringBuilder(13);
        for (int i = 0; i < number.length(); i++) {
            char current = number.charAt(i);
            if ('0' <= current && current <= '9') {
                result.append(current);
            }
        }
        return result.toString();
    }
}
