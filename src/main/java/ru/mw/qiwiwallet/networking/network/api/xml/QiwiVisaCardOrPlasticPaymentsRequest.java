/*
 * Builds the request that fetches one card's transactions for a date range and parses the reply
 * into transactions. buildRequestBody reads the request data and writes four elements in this
 * order: a card type of qvc or qvp, the pan passed through maskPan, and from and till bounds
 * aligned to whole days. handleUnknownTag receives the parser on a start tag named list. It walks
 * to the matching end tag and turns each txn element's attributes into one addTransaction call on
 * the response data.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaCardOrPlasticPaymentsRequest extends QiwiXmlRequest<QiwiVisaCardOrPlasticPaymentsRequest.QiwiVisaCardOrPlasticPaymentsRequestVariable, QiwiVisaCardOrPlasticPaymentsRequest.QiwiVisaCardOrPlasticPaymentsResponseVariable> {

    @Override
    public String getRequestType() {
        return "qvc-get-payments";
    }


    @Override
    public boolean needsVersion() {
        return true;
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // Each enum value writes exactly one card_type element. A null card type makes the switch
        // throw NullPointerException before anything is written.
        switch (getRequestData().getCardType()) {
            case QVC:
                v.addExtraName("card_type").value("qvc").endElement();
                break;
            case QVP:
                v.addExtraName("card_type").value("qvp").endElement();
                break;
        }

        // The pan is masked before it is sent, so a plain 16-digit number goes out with only its
        // first and last four digits visible.
        v.addExtraName("pan").value(maskPan(getRequestData().getPan())).endElement();
        // The time part of the pattern is literal text, not pattern letters. Any time of day on
        // getFromDate is therefore dropped: a date at 14:20 is sent as that day followed by
        // 00:00:00, in the default time zone.
        v.addExtraName("from").value(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(getRequestData().getFromDate())).endElement();
        // The till bound is pinned to 23:59:59 of its day, so transactions on the last day are
        // included.
        v.addExtraName("till").value(new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(getRequestData().getTillDate())).endElement();
    }


    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        if (xpp.getEventType() == XmlPullParser.START_TAG && "list".equals(xpp.getName())) {
            // This loop keeps going until the parser stands on the end tag of list. Only txn start
            // tags do any work; every other event is stepped over.
            while (xpp.getEventType() != XmlPullParser.END_TAG || !"list".equals(xpp.getName())) {

                if (xpp.getEventType() == XmlPullParser.START_TAG && "txn".equals(xpp.getName())) {

                    String comment = null;
                    String account = null;
                    String auth_code = null;
                    Boolean incoming = null;
                    BigDecimal amount = null;
                    Money origAmount = null;
                    Integer status = null;
                    Date dateTime = null;
                    String txnId = null;
                    String trmId = null;
                    Long prvId = null;
                    String prvName = null;
                    Integer errorCode = null;
                    String errorMessage = null;


                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals("comment")) {
                            comment = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("amount")) {
                            String stringAmount = xpp.getAttributeValue(i);
                            // Only a leading minus marks a transaction as outgoing. For example,
                            // "-150.00" gives incoming false and amount 150.00, while "+150.00"
                            // and "150.00" both give incoming true.
                            incoming = !stringAmount.startsWith("-");
                            if (stringAmount.startsWith("-") || stringAmount.startsWith("+")) {
                                stringAmount = stringAmount.substring(1);
                            }
                            // The sign has been removed above, so amount always holds the
                            // magnitude.
                            amount = new BigDecimal(stringAmount);
                        } else if (xpp.getAttributeName(i).equals("account")) {
                            account = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("auth_code")) {
                            auth_code = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("date_utc")) {
                            // The pattern needs a T separator and three millisecond digits. Text
                            // that does not match throws ParseException out of handleUnknownTag.
                            dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals("error_code")) {
                            errorCode = Integer.parseInt(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals("error_message")) {
                            errorMessage = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("orig_amount")) {
                            String string_amount = xpp.getAttributeValue(i);
                            // orig_amount is split on a space into an amount and a currency code,
                            // so "12.50 USD" becomes Money(USD, 12.50). Without a space, parts[1]
                            // throws ArrayIndexOutOfBoundsException, and an unknown code makes
                            // Currency.getInstance throw IllegalArgumentException.
                            String parts[] = string_amount.split(" ");
                            origAmount = new Money(Currency.getInstance(parts[1]), new BigDecimal(parts[0]));
                        } else if (xpp.getAttributeName(i).equals("prv_id")) {
                            prvId = Long.parseLong(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals("prv_name")) {
                            prvName = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("status")) {
                            status = Integer.parseInt(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals("trm_id")) {
                            trmId = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("txn_id")) {
                            txnId = xpp.getAttributeValue(i);
                        }
                    }

                    // The amount is always tagged RUB; the other currency, when present, travels
                    // in origAmount. Attributes absent from the element stay null.
                    getResponseData().addTransaction(incoming, new Money(Currency.getInstance("RUB"), amount), origAmount, status, comment, account, auth_code, trmId, txnId, prvId, prvName, dateTime, errorCode, errorMessage);
                }

                // Advancing the parser here is the only thing that moves the loop forward.
                xpp.next();
            }
        }
    }

    public enum CardType {
        QVC,
        QVP,
    }

    public interface QiwiVisaCardOrPlasticPaymentsRequestVariable {
        CardType getCardType();
        String getPan();
        Date getFromDate();
        Date getTillDate();
    }

    /**
     * Receives one addTransaction call per txn element, in document order.
     */
    public interface QiwiVisaCardOrPlasticPaymentsResponseVariable extends ResponseVariablesStorage {
        void addTransaction(Boolean incoming, Money amount, Money origAmount, Integer status, String comment,
                            String account, String authCode, String trmId, String txnId, Long prvId, String prvName,
                            Date dateTime, Integer errorCode, String errorMessage);
    }

    /**
     * Masks the pan only when it is at least 8 characters long and all digits; String.matches
     * needs the whole string to match. For example, "12345678" becomes "1234****5678". Any other
     * value, such as one already masked, is returned unchanged, and a null pan throws
     * NullPointerException.
     */
    public static String maskPan(String pan)
    {
        if (pan.length()>=8&&pan.matches("^\\d+"))
        {
            return pan.substring(0,4)+"****"+pan.substring(pan.length()-4, pan.length());
        }
        return pan;
    }
}
