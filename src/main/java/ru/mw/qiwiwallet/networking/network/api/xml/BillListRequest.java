/*
 * Requests the authenticated bill list for a direction and a date range, then streams each
 * returned bill to the callback. fillRequest sends the direction code and the two day boundaries.
 * parseUnknownTag, when given the account-list start tag, walks the pull parser forward to the
 * matching end tag. For every account element inside, it gathers the child values into fresh
 * locals and makes one onAccount call. The amount, amount-lk and amount-mob values all share the
 * one currency read for that account, so a missing currency element gives three Money2 values
 * built with a null currency.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class BillListRequest extends XmlProtocolRequest<BillListRequest.BillListData, BillListRequest.BillListCallback> {


    public BillListRequest() {
        super();
    }

    public interface BillListData {
        Boolean isIncoming();
        Date getDateFrom();
        Date getDateTo();
    }

    /**
     * Called once per account element, in document order. A value whose element is absent arrives
     * as null, except isCardPay, which defaults to false.
     */
    public interface BillListCallback extends Refreshable {
        void onAccount(Long id, String termTransaction, Money2 amount, Long fromPrv, String fromTrmId, Long toPrv, String toTrmId, String comment, Boolean isCardPay, Money2 amountLk, Money2 amountMob, Date billDate, Integer status);
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        // Entered only on the account-list start tag. The loop consumes events up to the matching
        // end tag, so on return the parser sits on that end tag.
        if (parser.getEventType() == XmlPullParser.START_TAG && "account-list".equals(parser.getName())) {
            while (parser.getEventType() != XmlPullParser.END_TAG || !"account-list".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "account".equals(parser.getName())) {
                    // Locals are reset for each account so that one bill's values cannot leak into
                    // the next.
                    Long id = null;
                    String termTransaction = null;
                    BigDecimal rawAmount = null;
                    BigDecimal amountLk = null;
                    BigDecimal amountMob = null;
                    Currency currency = null;
                    Long fromPrv = null;
                    String fromTrmId = null;
                    Long toPrv = null;
                    String toTrmId = null;
                    String comment = null;
                    Boolean isCardPay = false;
                    Date billDate = null;
                    Integer status = null;

                    // Each branch below must leave the parser on the end tag of the element it
                    // read, so that the single next() at the bottom moves on to the following
                    // sibling. nextText does this for text elements, and the nested loops stop on
                    // their own end tag.
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"account".equals(parser.getName())) {

                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                            if ("id".equals(parser.getName())) {
                                id = Long.parseLong(parser.nextText());
                            } else if ("term-ransaction".equals(parser.getName())) {
                                termTransaction = parser.nextText();
                            } else if ("amount".equals(parser.getName())) {
                                rawAmount = new BigDecimal(parser.nextText());
                            } else if ("currency".equals(parser.getName())) {
                                currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.nextText()));
                            } else if ("bill-date".equals(parser.getName())) {
                                // A new formatter is made for each value. It expects
                                // year-month-day followed by 24-hour time with seconds, read in
                                // the default time zone. Text that does not match throws
                                // ParseException, which ends parsing of the whole list.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                billDate = sdf.parse(parser.nextText());
                            } else if ("comment".equals(parser.getName())) {
                                comment = parser.nextText();
                            } else if ("status".equals(parser.getName())) {
                                status = Integer.parseInt(parser.nextText());
                            } else if ("from".equals(parser.getName())) {
                                // from, to and src hold nested children. These loops pick out the
                                // known children and step over any others until their own end tag.
                                while (parser.getEventType() != XmlPullParser.END_TAG || !"from".equals(parser.getName())) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
                                        fromPrv = Long.parseLong(parser.nextText());
                                    } else if (parser.getEventType() == XmlPullParser.START_TAG && "trm-id".equals(parser.getName())) {
                                        fromTrmId = parser.nextText();
                                    }
                                    parser.next();
                                }
                            } else if ("to".equals(parser.getName())) {
                                while (parser.getEventType() != XmlPullParser.END_TAG || !"to".equals(parser.getName())) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
                                        toPrv = Long.parseLong(parser.nextText());
                                    } else if (parser.getEventType() == XmlPullParser.START_TAG && "trm-id".equals(parser.getName())) {
                                        toTrmId = parser.nextText();
                                    }
                                    parser.next();
                                }
                            } else if ("src".equals(parser.getName())) {
                                while (parser.getEventType() != XmlPullParser.END_TAG || !"src".equals(parser.getName())) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG && "amount-lk".equals(parser.getName())) {
                                        amountLk = new BigDecimal(parser.nextText());
                                    } else if (parser.getEventType() == XmlPullParser.START_TAG && "amount-mob".equals(parser.getName())) {
                                        amountMob = new BigDecimal(parser.nextText());
                                    } else if (parser.getEventType() == XmlPullParser.START_TAG && "card-pay".equals(parser.getName())) {
                                        // Card payment is true only when the text is exactly 1;
                                        // any other text, including empty, gives false.
                                        isCardPay = "1".equals(parser.nextText());
                                    }
                                    parser.next();
                                }
                            }
                        }

                        parser.next();
                    }
                    // Reached on the account end tag. All three amounts are paired with the same
                    // currency.
                    getResponseData().onAccount(id, termTransaction, new Money2(currency, rawAmount), fromPrv, fromTrmId, toPrv, toTrmId, comment, isCardPay, new Money2(currency, amountLk), new Money2(currency, amountMob), billDate, status);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // Incoming bills send direction code 2 and all others 1. isIncoming is unboxed here, so it
        // must not return null.
        extrasBuilder.startExtra("dir").value(getRequestData().isIncoming() ? "2" : "1").endElement();
        // In these patterns only dd, MM and yyyy are format letters; the digits and colons are
        // copied as written. So from becomes the start of its day and to the last second of its
        // day, and both days are covered in full.
        extrasBuilder.startExtra("from").value(new SimpleDateFormat("dd.MM.yyyy 0:00:00").format(getRequestData().getDateFrom())).endElement();
        extrasBuilder.startExtra("to").value(new SimpleDateFormat("dd.MM.yyyy 23:59:59").format(getRequestData().getDateTo())).endElement();
    }

    @Override
    public String getRequestType() {
        return "list-bill";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
