/*
 * Requests unpaid bills with an authenticated "get-unpaid-bills" XML call that has no body, and
 * parses the reply by hand with the pull parser. When handleUnknownTag sees the account-list start
 * tag it consumes the whole list, walking events up to the matching end tag. For each account
 * element it gathers child values into locals and passes them to addUnpaidBill once that account
 * closes. Nested from and to elements each give a provider number and a terminal id. Unrecognised
 * elements are stepped over, and missing ones arrive as null.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

/**
 * Request data is Void, so nothing from the caller goes into the request.
 */
public class UnpaidBillsRequestLite extends QiwiXmlRequest<Void, UnpaidBillsRequestLite.UnpaidBillsResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-unpaid-bills";
    }

    /**
     * Left empty, so only the request type identifies this call.
     */
    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
    }

    @Override
    public void handleUnknownTag(XmlPullParser p) throws Exception {
        if (p.getEventType() == XmlPullParser.START_TAG) {
            if (p.getName() != null) {
                if ("account-list".equals(p.getName())) {
                    // The loop starts on the account-list start tag itself, which matches no inner
                    // branch and is passed by the next() at the bottom; it ends on the
                    // account-list end tag.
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
                                    // Starts on the account start tag, which none of the branches
                                    // match, and runs until this account's end tag.
                                    while (!(p.getEventType() == XmlPullParser.END_TAG && "account".equals(p.getName()))) {
                                        if (p.getEventType() == XmlPullParser.START_TAG){
                                            // Each simple child is read with nextText, which
                                            // leaves the parser on that child's end tag; the
                                            // next() at the loop bottom then moves past it. A
                                            // repeated child overwrites the earlier value.
                                            if ("id".equals(p.getName())){
                                                id = Long.parseLong(p.nextText());
                                            } else if ("term-ransaction".equals(p.getName())){
                                                term_transaction = p.nextText();
                                            } else if ("amount".equals(p.getName())){
                                                amount = new BigDecimal(p.nextText());
                                            } else if ("currency".equals(p.getName())){
                                                // The text must be a whole number; it is turned into
                                                // a Currency through
                                                // CurrencyUtils.getCurrencyFromNumeric.
                                                currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(p.nextText()));
                                            } else if ("bill-date".equals(p.getName())){
                                                // A fresh SimpleDateFormat is built per bill with
                                                // the default locale and time zone; text not
                                                // matching the pattern throws ParseException, which
                                                // propagates out of handleUnknownTag.
                                                bill_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.nextText());
                                            } else if ("comment".equals(p.getName())){
                                                comment = p.nextText();
                                            } else if ("status".equals(p.getName())){
                                                status = Integer.parseInt(p.nextText());
                                            } else if ("from".equals(p.getName())){
                                                // Walks from the from start tag to its end tag,
                                                // taking the text of prv as a long and of trm-id as
                                                // a string; other children are skipped.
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
                                                // Same walk for the to element, filling the
                                                // destination provider and terminal id.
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
                                            }
                                        }
                                        // After a from or to walk the parser sits on that
                                        // element's end tag, and this call moves beyond it.
                                        p.next();
                                    }
                                    // Amount and currency are combined into a Money even if either
                                    // was absent, in which case null goes to the Money
                                    // constructor.
                                    getResponseData().addUnpaidBill(id, term_transaction, new Money(currency, amount), from_prv, from_trm_id, to_prv, to_trm_id, comment, bill_date, status);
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
     * Called once per account element, in document order, with every field the parse found or
     * null.
     */
    public interface UnpaidBillsResponseVariables extends ResponseVariablesStorage {
        void addUnpaidBill(Long id, String term_transaction, Money amount,
                            Long from_prv, String from_trm_id, Long to_prv, String to_trm_id,
                            String comment, Date bill_date, Integer status);
    }
}
