/*
 * Fetches, with authentication, either the unpaid bills or the monthly bill list, chosen once by
 * the constructor flag, and streams each bill back through onAccount. fillRequest sends the
 * optional bill-id and row-count elements. parseUnknownTag walks an account-list element, gathers
 * each account's children into fresh locals, and makes one callback per account. All three Money2
 * values of a bill share the value of its currency element.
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

public class UnpaidBillsRequest extends XmlProtocolRequest<UnpaidBillsRequest.UnpaidBillsData, UnpaidBillsRequest.UnpaidBillsCallback> {

    public interface UnpaidBillsData {
        Integer getRowCount();

        Long getBillId();

    }

    /**
     * Called once per account element, in document order. Every absent value, isCardPay included,
     * arrives as null.
     */
    public interface UnpaidBillsCallback extends Refreshable {
        void onAccount(Long id, String termTransaction, Money2 amount, Long fromPrv, String fromTrmId, Long toPrv, String toTrmId, String comment, Boolean isCardPay, Money2 amountLk, Money2 amountMob, Date billDate, Integer status);
    }

    /**
     * Fixed at construction. In getRequestType, true selects get-unpaid-bills and false selects
     * month-list-bill.
     */
    private boolean unpaid;

    public UnpaidBillsRequest(boolean unpaid) {
        super();
        this.unpaid = unpaid;
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        // Acts only on the account-list start tag and leaves the parser on its matching end tag;
        // any other tag passed in is ignored.
        if (parser.getEventType() == XmlPullParser.START_TAG && "account-list".equals(parser.getName())) {
            while (parser.getEventType() != XmlPullParser.END_TAG || !"account-list".equals(parser.getName())) {
                // Only account start tags, at any depth, open a bill. Anything else between them
                // is stepped over by the next() at the bottom.
                if (parser.getEventType() == XmlPullParser.START_TAG && "account".equals(parser.getName())) {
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
                    // Null when no card-pay element appears; if one is present, text 1 gives true
                    // and any other text gives false.
                    Boolean isCardPay = null;
                    Date billDate = null;
                    Integer status = null;

                    // Every branch ends on the end tag of the element it consumed, through
                    // nextText or a nested loop. This lets the shared next() below advance to the
                    // following sibling instead of reading a tag twice.
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"account".equals(parser.getName())) {

                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                            if ("id".equals(parser.getName())) {
                                // Long.parseLong and the other numeric parses throw on malformed
                                // text, which ends parsing of the whole list, not just this bill.
                                id = Long.parseLong(parser.nextText());
                            } else if ("term-ransaction".equals(parser.getName())) {
                                termTransaction = parser.nextText();
                            } else if ("amount".equals(parser.getName())) {
                                rawAmount = new BigDecimal(parser.nextText());
                            } else if ("currency".equals(parser.getName())) {
                                currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.nextText()));
                            } else if ("bill-date".equals(parser.getName())) {
                                // A new formatter is made for each value, using year-month-day
                                // then 24-hour time with seconds in the default time zone. Text
                                // that does not match throws ParseException.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                billDate = sdf.parse(parser.nextText());
                            } else if ("comment".equals(parser.getName())) {
                                comment = parser.nextText();
                            } else if ("status".equals(parser.getName())) {
                                status = Integer.parseInt(parser.nextText());
                            } else if ("from".equals(parser.getName())) {
                                // from and to each hold a prv and trm-id pair; any other child is
                                // stepped over until the element's own end tag.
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
                                // src holds the two extra amounts and the card-pay flag.
                                while (parser.getEventType() != XmlPullParser.END_TAG || !"src".equals(parser.getName())) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG && "amount-lk".equals(parser.getName())) {
                                        amountLk = new BigDecimal(parser.nextText());
                                    } else if (parser.getEventType() == XmlPullParser.START_TAG && "amount-mob".equals(parser.getName())) {
                                        amountMob = new BigDecimal(parser.nextText());
                                    } else if (parser.getEventType() == XmlPullParser.START_TAG && "card-pay".equals(parser.getName())) {
                                        isCardPay = "1".equals(parser.nextText());
                                    }
                                    parser.next();
                                }
                            }
                        }

                        parser.next();
                    }
                    // Reached on the account end tag. amountLk and amountMob reuse the bill's
                    // single currency.
                    getResponseData().onAccount(id, termTransaction, new Money2(currency, rawAmount), fromPrv, fromTrmId, toPrv, toTrmId, comment, isCardPay, new Money2(currency, amountLk), new Money2(currency, amountMob), billDate, status);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // Each element is written only when its getter returns a value, so with both getters null
        // the request carries no elements.
        if(getRequestData().getBillId() != null) {
            extrasBuilder.startElement("bill-id").value(String.valueOf(getRequestData().getBillId()))
                    .endElement();
        }
        if(getRequestData().getRowCount() != null) {
            extrasBuilder.startElement("row-count").value(String.valueOf(getRequestData().getRowCount()))
                    .endElement();
        }
    }

    @Override
    public String getRequestType() {
        return unpaid ? "get-unpaid-bills" : "month-list-bill";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
