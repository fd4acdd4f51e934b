/*
 * Builds an authenticated protocol-2 "pay" request wrapped in a check element, and parses the
 * server's check reply. The body names the provider, an optional account and amount, and free-form
 * extras. A non-zero payment result in the reply is reported through onError. Each extra field
 * inside info is streamed between onInfoStart and onInfoEnd, and parsing goes on after an error,
 * so info fields may still arrive.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PaymentCheckRequest extends XmlProtocolRequest<PaymentCheckRequest.PaymentCheckSource, PaymentCheckRequest.PaymentCheckListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "check".equals(xmlPullParser.getName())) {
            // The nested loops each run until their own closing tag (check, payment, info), so
            // every inner loop ends on its end tag and the enclosing loop's next() moves past it.
            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"check".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                if (XmlPullParser.START_TAG == xmlPullParser.getEventType() && "payment".equals(xmlPullParser.getName())) {
                    // A missing or non-numeric result-code makes parseInt throw, which aborts the
                    // parse.
                    Integer resultCode = Integer.parseInt(xmlPullParser.getAttributeValue(null, "result-code"));
                    String message = xmlPullParser.getAttributeValue(null, "message");
                    // A non-zero result is reported without throwing, and the loop below still
                    // reads the payment's info.
                    if(resultCode != 0) {
                        getResponseData().onError(new QiwiXmlException(resultCode, message));
                    }
                    for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"payment".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "info".equals(xmlPullParser.getName())) {
                            getResponseData().onInfoStart();
                            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"info".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "extra".equals(xmlPullParser.getName())) {
                                    String name = xmlPullParser.getAttributeValue(null, "name");
                                    String title = xmlPullParser.getAttributeValue(null, "title");
                                    // Each flag is true only for the exact text "true"; a missing
                                    // attribute or a value such as "TRUE" gives false.
                                    Boolean hidden = "true".equals(xmlPullParser.getAttributeValue(null, "hidden"));
                                    Boolean writeable = "true".equals(xmlPullParser.getAttributeValue(null, "writeable"));
                                    Boolean process = "true".equals(xmlPullParser.getAttributeValue(null, "process"));
                                    String value = xmlPullParser.nextText();
                                    // The listener receives process before hidden and writeable,
                                    // which differs from the order they are read in here.
                                    getResponseData().onExtra(name, title, process, hidden, writeable, value);
                                }
                            }
                            getResponseData().onInfoEnd();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // Elements nest as check > payment > to; the endElement calls below close to, then
        // payment, then check.
        extrasBuilder.startElement("check");
        extrasBuilder.startElement("payment");
        extrasBuilder.startElement("to");
        // The provider id is unboxed here, so a null id throws.
        extrasBuilder.startElement("service-id").value(Long.toString(getRequestData().getProviderId())).endElement();
        if(getRequestData().getAccountNumber()!= null) {
            extrasBuilder.startElement("account-number").value(getRequestData().getAccountNumber()).endElement();
        }
        if(getRequestData().getAmount()!= null) {
            // Both separators are forced to '.' because DecimalFormatSymbols otherwise follows the
            // default locale, which may use a comma. With pattern #0.00 and no grouping, a sum of
            // 1234.5 becomes 1234.50 and 0.5 becomes 0.50.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setMonetaryDecimalSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#0.00", decimalFormatSymbols);
            decimalFormat.setGroupingUsed(false);
            extrasBuilder.startElement("amount").value(decimalFormat.format(getRequestData().getAmount().getSum())).endElement();
            // The currency is sent as its numeric code from CurrencyUtils, next to the amount;
            // neither is sent when there is no amount.
            extrasBuilder.startElement("ccy").value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getAmount().getCurrency()))).endElement();
        }
        // Closes to, so the extras become siblings of to inside payment.
        extrasBuilder.endElement();
        Map<String, String> map = getRequestData().getExtras();
        // Each extra becomes an element named by its key; the map must not be null.
        for(String key0 : map.keySet()) {
            extrasBuilder.putName(key0).value(map.get(key0)).endElement();
        }
        extrasBuilder.endElement();
        extrasBuilder.endElement();

    }

    @Override
    public String getRequestType() {
        return "pay";
    }

    @Override
    public int getProtocolVersion() {
        return 2;
    }

    public interface PaymentCheckListener extends Refreshable {
        void onInfoStart();
        void onError(QiwiXmlException e);
        void onInfoEnd();
        void onExtra(String name, String title, Boolean process, Boolean hidden, Boolean writeable, String value);
    }

    public interface PaymentCheckSource {
        Map<String, String> getExtras();
        Money2 getAmount();
        String getAccountNumber();
        Long getProviderId();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
