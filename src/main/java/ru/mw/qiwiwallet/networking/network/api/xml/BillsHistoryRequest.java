/*
 * Requests the bill list for a date range and a direction, then turns the XML reply into one
 * addBill call per bill. buildRequestBody writes the dir, from and to elements from the request
 * variables. handleUnknownTag walks an account-list element with the pull parser. It gathers each
 * account's fields, including the nested from, to and src blocks, into local variables and passes
 * them on once the account ends.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class BillsHistoryRequest extends QiwiXmlRequest<BillsHistoryRequest.BillsHistoryRequestVariables, BillsHistoryRequest.BillsHistoryResponseVariables> {

    public interface BillsHistoryResponseVariables extends ResponseVariablesStorage {
        /**
         * Called once per account, after its end tag. Any field whose element was absent arrives
         * as null, except successfulPayment, which defaults to false. The last two Money2 values
         * hold the src amount-lk and amount-mob figures in the bill's currency.
         */
        void addBill(Long txnId, String type, Money2 sum,
                Long fromAccountId, String fromAccountTermTransactionId,
                Long toAccountId, String toAccountTermTransactionId,
                String comment, Boolean successfulPayment, Money2 cashBack, Money2 cashForward,
                Date date, Integer status);
    }


    /**
     * None of these may return null: buildRequestBody formats both dates and unboxes isIncoming.
     */
    public interface BillsHistoryRequestVariables {
        Date getFromDate();
        Date getToDate();
        Boolean isIncoming();

    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "list-bill";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // Incoming bills are requested as dir 2 and outgoing bills as dir 1.
        builder.addExtraName("dir").value(getRequestData().isIncoming() ? "2" : "1").endElement();
        // Only dd, MM and yyyy in this pattern are date letters. The digits and colons are copied
        // literally, so the day of fromDate is always followed by 0:00:00, whatever its time of
        // day.
        builder.addExtraName("from").value(new SimpleDateFormat("dd.MM.yyyy 0:00:00").format(getRequestData().getFromDate())).endElement();
        // Likewise the day of toDate is followed by the literal 23:59:59, so the range covers both
        // boundary days in full.
        builder.addExtraName("to").value(new SimpleDateFormat("dd.MM.yyyy 23:59:59").format(getRequestData().getToDate())).endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws Exception {
        // Only acts when the parser stands on an account-list start tag. When it returns, the
        // parser sits on the matching end tag.
        if(pullParser.getEventType() == XmlPullParser.START_TAG && "account-list".equals(pullParser.getName())) {
            while(pullParser.getEventType() != XmlPullParser.END_TAG || !"account-list".equals(pullParser.getName())) {
                if(pullParser.getEventType() == XmlPullParser.START_TAG && "account".equals(pullParser.getName())) {
                    // These are reset for every account, so no value carries over from one bill
                    // into the next.
                    Long txnId = null;
                    String type = null;
                    Currency sumCurrency = null;
                    BigDecimal sumValue = null;
                    BigDecimal fromLk = null;
                    BigDecimal fromMob = null;
                    Date date = null;
                    String comment = null;
                    Integer status = null;
                    Long fromAccountId = null;
                    String fromAccountTermTransactionId = null;
                    Long toAccountId = null;
                    String toAccountTermTransactionId = null;
                    Boolean successfulPayment = false;

                    // Walks the account's children until its end tag. Child order does not matter,
                    // because the Money2 values and the addBill call are built only after this
                    // loop.
                    while(pullParser.getEventType() != XmlPullParser.END_TAG || !"account".equals(pullParser.getName())) {
                        if(pullParser.getEventType() == XmlPullParser.START_TAG) {
                            if ("id".equals(pullParser.getName())) {
                                // nextText leaves the parser on this element's end tag, and the
                                // next() below steps past it. A non-numeric id throws
                                // NumberFormatException.
                                txnId = Long.parseLong(pullParser.nextText());
                            }
                            else if ("term-ransaction".equals(pullParser.getName())) {
                                type = pullParser.nextText();
                            }
                            else if ("amount".equals(pullParser.getName())) {
                                sumValue = new BigDecimal(pullParser.nextText());
                            }
                            else if ("currency".equals(pullParser.getName())) {
                                // The currency arrives as a numeric code and is mapped through
                                // CurrencyUtils. It is shared by the sum and both src amounts.
                                sumCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(pullParser.nextText()));
                            }
                            else if ("bill-date".equals(pullParser.getName())) {
                                // Bill dates use a layout different from the request's, with
                                // 24-hour time. Text that does not match throws ParseException.
                                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pullParser.nextText());
                            }
                            else if ("comment".equals(pullParser.getName())) {
                                comment = pullParser.nextText();
                            }
                            else if ("status".equals(pullParser.getName())) {
                                status = Integer.parseInt(pullParser.nextText());
                            }
                            else if ("from".equals(pullParser.getName())) {
                                // In the sender block, prv holds the account id and trm-id the
                                // terminal transaction id. The loop starts on the from start tag
                                // and stops on its end tag, which the outer next() then passes.
                                while(pullParser.getEventType() != XmlPullParser.END_TAG || !"from".equals(pullParser.getName())) {
                                    if(pullParser.getEventType() == XmlPullParser.START_TAG && "prv".equals(pullParser.getName())) {
                                        fromAccountId = Long.parseLong(pullParser.nextText());
                                    }
                                    else if(pullParser.getEventType() == XmlPullParser.START_TAG && "trm-id".equals(pullParser.getName())) {
                                        fromAccountTermTransactionId = pullParser.nextText();
                                    }
                                    pullParser.next();
                                }
                            }
                            else if ("to".equals(pullParser.getName())) {
                                while(pullParser.getEventType() != XmlPullParser.END_TAG || !"to".equals(pullParser.getName())) {
                                    if(pullParser.getEventType() == XmlPullParser.START_TAG && "prv".equals(pullParser.getName())) {
                                        toAccountId = Long.parseLong(pullParser.nextText());
                                    }
                                    else if(pullParser.getEventType() == XmlPullParser.START_TAG && "trm-id".equals(pullParser.getName())) {
                                        toAccountTermTransactionId = pullParser.nextText();
                                    }
                                    pullParser.next();
                                }
                            }
                            else if ("src".equals(pullParser.getName())) {
                                // The src block carries the amount-lk and amount-mob figures and
                                // the card-pay flag.
                                while(pullParser.getEventType() != XmlPullParser.END_TAG || !"src".equals(pullParser.getName())) {
                                    if(pullParser.getEventType() == XmlPullParser.START_TAG && "amount-lk".equals(pullParser.getName())) {
                                        fromLk = new BigDecimal(pullParser.nextText());
                                    }
                                    else if(pullParser.getEventType() == XmlPullParser.START_TAG && "amount-mob".equals(pullParser.getName())) {
                                        fromMob = new BigDecimal(pullParser.nextText());
                                    }
                                    else if(pullParser.getEventType() == XmlPullParser.START_TAG && "card-pay".equals(pullParser.getName())) {
                                        // Only the exact text 1 marks the payment as successful.
                                        // Any other text, including empty text, gives false.
                                        successfulPayment = "1".equals(pullParser.nextText());
                                    }
                                    pullParser.next();
                                }
                            }
                        }
                        // Runs after every event, including a nested block's end tag, so the walk
                        // never stalls on one event.
                        pullParser.next();
                    }

                    // Money2 objects are built even when amount-lk or amount-mob was absent. In
                    // that case their value is null.
                    getResponseData().addBill(txnId, type, new Money2(sumCurrency, sumValue),
                            fromAccountId, fromAccountTermTransactionId,
                            toAccountId, toAccountTermTransactionId, comment, successfulPayment, new Money2(sumCurrency, fromLk), new Money2(sumCurrency, fromMob), date, status);
                }
                pullParser.next();
            }
        }
    }

}
