/*
 * Fetches bills with an authenticated "month-list-bill" XML request that carries no body, and
 * decodes the reply by walking the pull parser through it. handleUnknownTag reacts only to an
 * account-list start tag, then consumes events up to the matching end tag. Inside each account
 * element it collects identifiers, amount, currency, date, comment, status, the from and to
 * endpoints and a src block. When the account closes, the values go to addUnpayedBill, with the
 * three amounts each wrapped in a Money2 that shares the one currency. Missing elements are passed
 * on as null.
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

/**
 * Void request data: the request is fully described by its type, with no caller input.
 */
public class UnpayedBillsRequest extends QiwiXmlRequest<Void, UnpayedBillsRequest.UnpayedBillsResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "month-list-bill";
    }

    /**
     * No elements are written; the server gets only the request type.
     */
    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
    }

    @Override
    public void handleUnknownTag(XmlPullParser p) throws Exception {
        if (p.getEventType() == XmlPullParser.START_TAG) {
            if (p.getName() != null) {
                if ("account-list".equals(p.getName())) {
                    // Begins on the account-list start tag, which no branch below matches; the
                    // next() at the bottom advances each round until the list's end tag is
                    // reached.
                    while (!(p.getEventType() == XmlPullParser.END_TAG && "account-list".equals(p.getName()))) {
                        if (p.getEventType() == XmlPullParser.START_TAG) {
                            if (p.getName() != null) {
                                if ("account".equals(p.getName())){
                                    // values are collected anew for each account
                                    Long id = null;
                                    String term_transaction = null;
                                    BigDecimal amount = null;
                                    Currency currency = null;
                                    Date bill_date = null;
                                    String comment = null;
                                    Integer status = null;
                                    Long from_prv = null;
                                    String from_trm_id = null;
                                    Long to_prv = null;
                                    String to_trm_id = null;
                                    BigDecimal amount_lk = null;
                                    BigDecimal amount_mob = null;
                                    Boolean card_pay = null;
                                    // The first round sees the account start tag and only
                                    // advances; each later start tag is routed by name, and the
                                    // loop stops on this account's end tag.
                                    while (!(p.getEventType() == XmlPullParser.END_TAG && "account".equals(p.getName()))) {
                                        if (p.getEventType() == XmlPullParser.START_TAG){
                                            if ("id".equals(p.getName())){
                                                // nextText consumes the child's text and leaves the
                                                // parser on its end tag, so the trailing next()
                                                // moves on; a non-numeric id throws
                                                // NumberFormatException.
                                                id = Long.parseLong(p.nextText());
                                            } else if ("term-ransaction".equals(p.getName())){
                                                term_transaction = p.nextText();
                                            } else if ("amount".equals(p.getName())){
                                                amount = new BigDecimal(p.nextText());
                                            } else if ("currency".equals(p.getName())){
                                                // The integer code is converted via
                                                // CurrencyUtils.getCurrencyFromNumeric; this one
                                                // currency is later applied to amount, amount-lk and
                                                // amount-mob alike.
                                                currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(p.nextText()));
                                            } else if ("bill-date".equals(p.getName())){
                                                // A new formatter per bill, in the default locale
                                                // and time zone; a date not matching the pattern
                                                // throws ParseException out of this method.
                                                bill_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.nextText());
                                            } else if ("comment".equals(p.getName())){
                                                comment = p.nextText();
                                            } else if ("status".equals(p.getName())){
                                                status = Integer.parseInt(p.nextText());
                                            } else if ("from".equals(p.getName())){
                                                // Reads prv as a long and trm-id as text until the
                                                // from end tag; unmatched children are just passed
                                                // by.
                                                while (!(p.getEventType()==XmlPullParser.END_TAG && "from".equals(p.getName()))){
                                                    if (p.getEventType() == XmlPullParser.START_TAG){
                                                        if ("prv".equals(p.getName())){
                                                            from_prv = Long.parseLong(p.nextText());
                                                        } else if(p.getEventType() == XmlPullParser.START_TAG){
                                                            if ("trm-id".equals(p.getName())){
                                                               from_trm_id = p.nextText();
                                                            }
                                                        }
                                                    }
                                                    p.next();
                                                }
                                            } else if ("to".equals(p.getName())){
                                                // Mirrors the from walk for the to element.
                                                while (!(p.getEventType()==XmlPullParser.END_TAG && "to".equals(p.getName()))){
                                                    if (p.getEventType() == XmlPullParser.START_TAG){
                                                        if ("prv".equals(p.getName())){
                                                            to_prv = Long.parseLong(p.nextText());
                                                        } else if(p.getEventType() == XmlPullParser.START_TAG){
                                                            if ("trm-id".equals(p.getName())){
                                                                to_trm_id = p.nextText();
                                                            }
                                                        }
                                                    }
                                                    p.next();
                                                }
                                            } else if ("src".equals(p.getName())){
                                                // The src walk picks out amount-lk and amount-mob as
                                                // decimals and card-pay as a flag, ending on the src
                                                // end tag.
                                                while (!(p.getEventType()==XmlPullParser.END_TAG && "src".equals(p.getName()))){
                                                    if (p.getEventType() == XmlPullParser.START_TAG){
                                                        if ("amount-lk".equals(p.getName())){
                                                            amount_lk = new BigDecimal(p.nextText());
                                                        } else if(p.getEventType() == XmlPullParser.START_TAG){
                                                            if ("amount-mob".equals(p.getName())){
                                                                amount_mob = new BigDecimal(p.nextText());
                                                            }else if(p.getEventType() == XmlPullParser.START_TAG){
                                                                if ("card-pay".equals(p.getName())){
                                                                    // Only the exact text "1" yields true; any other
                                                                    // text, such as "0" or an empty element, yields
                                                                    // false, while a missing card-pay element leaves
                                                                    // null.
                                                                    card_pay = "1".equals(p.nextText());
                                                                }
                                                            }
                                                        }
                                                    }
                                                    p.next();
                                                }
                                            }
                                        }
                                        // After a from, to or src walk the parser rests on that
                                        // end tag; this advances past it.
                                        p.next();
                                    }
                                    // Three Money2 values are built even when an amount is absent,
                                    // so a bill without src still gets lk and mob Money2 objects
                                    // built from a null amount.
                                    getResponseData().addUnpayedBill(id, term_transaction, new Money2(currency, amount), from_prv, from_trm_id, to_prv, to_trm_id, comment, card_pay, new Money2(currency, amount_lk), new Money2(currency, amount_mob), bill_date, status);
                                }
                            }
                        }
                        p.next();
                    }
                }
            }
        }
    }

    /**
     * Receives one call per account element, in document order, with each field either parsed or
     * null.
     */
    public interface UnpayedBillsResponseVariables extends ResponseVariablesStorage {
        void addUnpayedBill(Long id, String term_transaction, Money2 amount,
                            Long from_prv, String from_trm_id, Long to_prv, String to_trm_id,
                            String commnet, Boolean card_pay, Money2 lk_amount, Money2 mob_amount,
                            Date bill_date, Integer status);
    }
}
