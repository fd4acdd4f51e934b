/*
 * Fetches one card's payment history with an authenticated qvc-get-payments request that also
 * requires a version. fillRequest sends the card type, the pan after maskPan and a from/till range
 * widened to whole days. The parser walks a list element and turns each txn element into typed
 * values. The signed amount splits into a direction flag and an absolute rouble sum, and
 * orig_amount becomes a Money2 in its own currency. Transactions go to onTransaction one call at a
 * time in document order.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class QvcPaymentsRequest extends XmlProtocolRequest<QvcPaymentsRequest.QvcPaymentsParams, QvcPaymentsRequest.QvcPaymentsCallback> {

    // keeps the first and last four digits of a numeric pan, masks the rest
    public static String maskPan(String s) {
        // e.g. "1234567890123456" becomes "1234****3456", while "1234 5678" or a seven-digit
        // string is returned as is; matches needs the whole string to be digits, and a null pan
        // throws NullPointerException.
        if ((s.length() >= 8) && (s.matches("^\\d+")))
            return s.substring(0, 4) + "****" +
                    s.substring(s.length() - 4, s.length());
        return s;
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if ((parser.getEventType() == XmlPullParser.START_TAG) && "list".equals(parser.getName())) {
            while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
                if ((parser.getEventType() == XmlPullParser.START_TAG) && "txn".equals(parser.getName())) {
                    final int id_ATTRIBUTENUM = parser.getAttributeCount();
                    int i = 0;
                    String comment = null;
                    // Each value starts null, so an attribute the reply omits reaches the callback
                    // as null; unlisted attributes are ignored.
                    Boolean isIncoming = null;
                    BigDecimal amount = null;
                    Money2 orig_amount = null;
                    Integer status = null;
                    String account = null;
                    String auth_code = null;
                    String trm_id = null;
                    String txn_id = null;
                    Long prv_id = null;
                    String prv_name = null;
                    Date date_utc = null;
                    Integer error_code = null;
                    String error_message = null;
                    for (i = 0; i < id_ATTRIBUTENUM; i++) {
                        if (parser.getAttributeName(i).equals("comment"))
                            comment = parser.getAttributeValue(i);
                        else if (parser.getAttributeName(i).equals("amount")) {
                            String amountValue = parser.getAttributeValue(i);
                            // Only a leading minus means outgoing, so unsigned text counts as
                            // incoming; e.g. "-150.00" gives false and 150.00, "+20" gives true
                            // and 20.
                            isIncoming = !amountValue.startsWith("-");
                            if (amountValue.startsWith("-") || amountValue.startsWith("+"))
                                amountValue = amountValue.substring(1);
                            amount = new BigDecimal(amountValue);
                        } else if (parser.getAttributeName(i).equals("account"))
                            account = parser.getAttributeValue(i);
                        else if (parser.getAttributeName(i).equals("auth_code"))
                            auth_code = parser.getAttributeValue(i);
                        else if (parser.getAttributeName(i).equals("date_utc")) {
                            // No time zone is set, so the text is read in the device's default
                            // zone; it must include milliseconds after the seconds or
                            // ParseException is thrown.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                            date_utc = format.parse(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("error_code"))
                            error_code = Integer.parseInt(parser.getAttributeValue(i));
                        else if (parser.getAttributeName(i).equals("error_message"))
                            error_message = parser.getAttributeValue(i);
                        else if (parser.getAttributeName(i).equals("orig_amount")) {
                            // format: "<sum> <currency code>"
                            String[] attr = parser.getAttributeValue(i).split(" ");
                            // e.g. "10.50 USD" gives 10.50 in US dollars; text without a space
                            // throws ArrayIndexOutOfBoundsException and an unknown code makes
                            // Currency.getInstance throw IllegalArgumentException.
                            orig_amount = new Money2(Currency.getInstance(attr[1]), new BigDecimal(attr[0]));
                        } else if (parser.getAttributeName(i).equals("prv_id"))
                            prv_id = Long.parseLong(parser.getAttributeValue(i));
                        else if (parser.getAttributeName(i).equals("prv_name"))
                            prv_name = parser.getAttributeValue(i);
                        else if (parser.getAttributeName(i).equals("status"))
                            status = Integer.parseInt(parser.getAttributeValue(i));
                        else if (parser.getAttributeName(i).equals("trm_id"))
                            trm_id = parser.getAttributeValue(i);
                        else if (parser.getAttributeName(i).equals("txn_id"))
                            txn_id = parser.getAttributeValue(i);
                    }

                    // The main amount is wrapped as RUB whatever orig_amount holds; with no amount
                    // attribute, isIncoming is null and a null sum is passed to Money2.
                    getResponseData().onTransaction(isIncoming, new Money2(Currency.getInstance("RUB"), amount), orig_amount, status, comment, account, auth_code, trm_id, txn_id, prv_id, prv_name, date_utc, error_code, error_message);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // A null card type throws NullPointerException at the switch; both enum values add a
        // card_type element.
        switch (getRequestData().getCardType()) {
            case QVC:
                builder.putName("card_type").value("qvc").endElement();
                break;
            case QVP:
                builder.putName("card_type").value("qvp").endElement();
                break;
        }
        builder.putName("pan").value(maskPan(getRequestData().getPan())).endElement();
        // The literal times in the patterns widen the range to whole days: from becomes the start
        // of its day and till the last second of its day, both in the default time zone.
        builder.putName("from").value(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(getRequestData().getFrom())).endElement();
        builder.putName("till").value(new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(getRequestData().getTill())).endElement();
    }

    @Override
    public String getRequestType() {
        return "qvc-get-payments";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    /**
     * The only request in this package that overrides isVersionRequired to return true.
     */
    @Override
    public boolean isVersionRequired() {
        return true;
    }

    public enum CardType {
        QVC, QVP
    }

    public interface QvcPaymentsParams {
        CardType getCardType();

        String getPan();

        Date getFrom();

        Date getTill();

    }

    public interface QvcPaymentsCallback extends Refreshable {
        void onTransaction(Boolean isIncoming, Money2 amount, Money2 orig_amount, Integer status, String comment, String account, String auth_code, String trm_id, String txn_id, Long prv_id, String prv_name, Date date_utc, Integer error_code, String error_message);
    }
}
