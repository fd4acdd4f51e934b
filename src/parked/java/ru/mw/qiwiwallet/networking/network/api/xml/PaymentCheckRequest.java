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

/**
 * Sends a payment check and streams back the info fields the server returns for it.
 */
public class PaymentCheckRequest extends XmlProtocolRequest<PaymentCheckRequest.PaymentCheckSource, PaymentCheckRequest.PaymentCheckListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "check".equals(xmlPullParser.getName())) {
            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"check".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                if (XmlPullParser.START_TAG == xmlPullParser.getEventType() && "payment".equals(xmlPullParser.getName())) {
                    // A missing result-code makes parseInt throw, ending the parse.
                    Integer resultCode = Integer.parseInt(xmlPullParser.getAttributeValue(null, "result-code"));
                    String message = xmlPullParser.getAttributeValue(null, "message");
                    // A non-zero code is reported to the listener, but parsing continues, so info
                    // fields may still arrive after the error.
                    if(resultCode != 0) {
                        getListener().onError(new QiwiXmlException(resultCode, message));
                    }
                    for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"payment".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "info".equals(xmlPullParser.getName())) {
                            getListener().onInfoStart();
                            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"info".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "extra".equals(xmlPullParser.getName())) {
                                    String name = xmlPullParser.getAttributeValue(null, "name");
                                    String title = xmlPullParser.getAttributeValue(null, "title");
                                    // Only the exact string "true" sets a flag; a missing
                                    // attribute or any other value gives false.
                                    Boolean hidden = "true".equals(xmlPullParser.getAttributeValue(null, "hidden"));
                                    Boolean writeable = "true".equals(xmlPullParser.getAttributeValue(null, "writeable"));
                                    Boolean process = "true".equals(xmlPullParser.getAttributeValue(null, "process"));
                                    // Read after the attributes, since nextText moves the parser
                                    // to the end tag, where attributes are no longer available.
                                    String value = xmlPullParser.nextText();
                                    getListener().onExtra(name, title, process, hidden, writeable, value);
                                }
                            }
                            getListener().onInfoEnd();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.startTag("check");
        extrasBuilder.startTag("payment");
        extrasBuilder.startTag("to");
        // getProviderId must not return null, as it is unboxed here.
        extrasBuilder.startTag("service-id").putText(Long.toString(getSource().getProviderId())).endTag();
        if(getSource().getAccountNumber()!= null) {
            extrasBuilder.startTag("account-number").putText(getSource().getAccountNumber()).endTag();
        }
        // ccy is sent only together with amount.
        if(getSource().getAmount()!= null) {
            // A fixed '.' separator and no grouping keep the output independent of the device
            // locale: 1234.5 is sent as "1234.50".
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setMonetaryDecimalSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#0.00", decimalFormatSymbols);
            decimalFormat.setGroupingUsed(false);
            extrasBuilder.startTag("amount").putText(decimalFormat.format(getSource().getAmount().getSum())).endTag();
            extrasBuilder.startTag("ccy").putText(Integer.toString(CurrencyUtils.getCurrencyCode(getSource().getAmount().getCurrency()))).endTag();
        }
        // Closes to, so the extras below are written inside payment.
        extrasBuilder.endTag();
        // getExtras must not return null here.
        Map<String, String> map = getSource().getExtras();
        for(String key0 : map.keySet()) {
            extrasBuilder.putName(key0).putText(map.get(key0)).endTag();
        }
        // Closes payment, then check.
        extrasBuilder.endTag();
        extrasBuilder.endTag();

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
