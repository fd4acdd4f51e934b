/*
 * Turns a BillInfo into the URL and form-encoded body of a bill request. The constructor wraps the
 * BillInfo as the request data and sets a response holder whose deleteUnlisted does nothing.
 * getUrl puts the provider id and bill id into the path, and getBody joins the bill fields as
 * key=value pairs.
 */
package ru.mw.selfbills;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import mvp.base.ItemListPresenter;
import mvp.base.Refreshable;
import mvp.base.ValueHolder;
import ru.mw.qiwiwallet.networking.network.api.XmlRequest;

public class BillRequest extends XmlRequest<BillInfo,Refreshable> {
    public BillRequest(BillInfo billInfo) {
        setRequestVariables(new ValueHolder<>(billInfo));
        setResponseVariables(new ItemListPresenter<>(new Refreshable() {
            @Override
            public void deleteUnlisted() {

            }
        }));
    }

    /**
     * Keeps only ASCII digits, e.g. "+7 (912) 345-67-89" gives "79123456789"; 13 is only the
     * starting capacity, and longer input still fits.
     */
    private String digitsOnly(String digits) {
        StringBuilder digitsBuffer = new StringBuilder(13);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if ('0' <= c && c <= '9') {
                digitsBuffer.append(c);
            }
        }
        return digitsBuffer.toString();
    }

    @Override
    public String getBody() throws Exception {
        BillInfo billInfo = getRequestData();
        String body = "";

        // The '.' separator is set so the amount reads the same in every device locale; without it
        // a comma could appear.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');


        // The pattern #0.00 gives two decimals and no grouping, e.g. 5 gives "5.00" and 1234.5
        // gives "1234.50".
        body += "amount="+new DecimalFormat("#0.00",symbols).format(billInfo.getAmount().getSum());
        body += "&ccy="+billInfo.getAmount().getCurrency().getCurrencyCode();
        // String.valueOf turns a null comment into the text "null" before encoding; the same holds
        // for prv_name and account below.
        body += "&comment="+URLEncoder.encode(String.valueOf(billInfo.getComment()), "UTF-8");
        // Appended without encoding, since BillInfo.getLifetime already encodes its colons.
        body += "&lifetime="+billInfo.getLifetime();

        // The prefix is the percent-encoded form of "tel:+", followed by the phone's digits.
        body += "&user=tel%3A%2B"+digitsOnly(billInfo.getPhone());
        body += "&pay_source=qw";
        body += "&prv_name="+URLEncoder.encode(String.valueOf(billInfo.getProjectName()), "UTF-8");
        body += "&account="+URLEncoder.encode(String.valueOf(billInfo.getAccount()), "UTF-8");

        return body;


    }

    @Override
    public String getUrl() {
        return "https://payments.example/api/v2/prv/"+
                this.getRequestData().getProviderId()+
                "/bills/"+this.getRequestData().getBillId();
    }

}
