/*
 * Builds an authenticated get-payments-report XML request and reads the list of payments from its
 * reply. buildRequestBody turns the period type from the request variables into a period element,
 * adds from-date and to-date only for CUSTOM, and always asks for the full report.
 * handleUnknownTag walks a p-list element. For each p element it decodes the short attribute names
 * into typed values and passes them in one addPayment call to the response variables, which
 * collect the results. ReportPeriodType.fromCode lets callers turn a numeric code string into a
 * period.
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

public class PaymentReportsRequest extends QiwiXmlRequest<PaymentReportsRequest.PaymentReportsRequestVariables, PaymentReportsRequest.PaymentReportsResponseVariables> {

    /**
     * Each constant is sent as its lower-case name in the period element, and only CUSTOM also
     * needs from and to dates.
     */
    public enum ReportPeriodType {
        TODAY,
        YESTERDAY,
        WEEK,
        CUSTOM;

        /**
         * Maps "1", "2" and "3" to TODAY, YESTERDAY and WEEK. Null or any other string, such as
         * "4", gives null, and CUSTOM can never come from a code.
         */
        public static ReportPeriodType fromCode(String code) {
            if (code != null) {
                switch (code) {
                    case "1":
                        return TODAY;
                    case "2":
                        return YESTERDAY;
                    case "3":
                        return WEEK;
                }
            }

            return null;
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-payments-report";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // The period type must not be null, because a switch on a null enum throws
        // NullPointerException before anything is written.
        switch (getRequestData().getPeriodType()) {
            case TODAY:
                builder.startElement("period").value("today").endElement();
                break;
            case YESTERDAY:
                builder.startElement("period").value("yesterday").endElement();
                break;
            case WEEK:
                builder.startElement("period").value("week").endElement();
                break;
            case CUSTOM:
                builder.startElement("period").value("custom").endElement();
                // Both dates are written as two-digit day, two-digit month and four-digit year
                // separated by dots, in the default time zone. So getFromDate and getToDate must
                // be non-null whenever the period is CUSTOM.
                builder.startElement("from-date").value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getFromDate())).endElement();
                builder.startElement("to-date").value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getToDate())).endElement();
                break;
        }
        // Sent for every period type, after the period elements.
        builder.startElement("full").value("1").endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // Only a start tag named p-list starts parsing, and any other tag is left untouched.
        if (parser.getEventType() == XmlPullParser.START_TAG && "p-list".equals(parser.getName())) {
            // Advances one event at a time until the p-list end tag, so on return the parser sits
            // on that end tag. The first pass sees the p-list start tag itself, which is not p,
            // and just moves on.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"p-list".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "p".equals(parser.getName())) {
                    // These locals are reset for each p element, so a value missing from one
                    // payment stays null (or false for reversal) instead of carrying over from the
                    // previous payment.
                    Long paymentId = null;
                    String paymentCode = null;
                    Date dateUtc = null;
                    BigDecimal toAmount = null;
                    BigDecimal commissionAmount = null;
                    BigDecimal fromAmount = null;
                    Boolean success = null;
                    Integer errorCode = null;
                    String errorMessage = null;
                    String fromAgent = null;
                    String agent = null;
                    String comment = null;
                    String from = null;
                    Integer status = null;
                    String id = null;
                    String txnId = null;
                    Currency fromCurrency = null;
                    Currency toCurrency = null;
                    Currency commissionCurrency = null;
                    boolean reversal = false;

                    // Attributes are matched by exact name, unknown names are ignored, and a
                    // repeated name keeps its last value. Numeric attributes go through
                    // Integer.parseInt, Long.parseLong or new BigDecimal, which throw
                    // NumberFormatException on malformed text and stop the parse.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {

                        if ("d".equals(parser.getAttributeName(i))) {
                            // Any value except exactly "-" counts as success. With no d attribute,
                            // success stays null.
                            success = !"-".equals(parser.getAttributeValue(i));
                        } else if ("e".equals(parser.getAttributeName(i))) {
                            errorCode = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("e_message".equals(parser.getAttributeName(i))) {
                            errorMessage = parser.getAttributeValue(i);
                        } else if ("from_agt".equals(parser.getAttributeName(i))) {
                            fromAgent = parser.getAttributeValue(i);
                        } else if ("cmnt".equals(parser.getAttributeName(i))) {
                            comment = parser.getAttributeValue(i);
                        } else if ("from".equals(parser.getAttributeName(i))) {
                            from = parser.getAttributeValue(i);
                        } else if ("s".equals(parser.getAttributeName(i))) {
                            toAmount = new BigDecimal(parser.getAttributeValue(i));
                        } else if ("rs".equals(parser.getAttributeName(i))) {
                            fromAmount = new BigDecimal(parser.getAttributeValue(i));
                        } else if ("t_utc".equals(parser.getAttributeName(i))) {
                            // The pattern requires milliseconds and has no zone, so the time is
                            // read in UTC. A value without the ".SSS" part
                            // throws ParseException.
                            dateUtc = QiwiVisaCardsRequest.parseUtc(parser.getAttributeValue(i));
                        } else if ("a".equals(parser.getAttributeName(i))) {
                            agent = parser.getAttributeValue(i);
                        } else if ("p-id".equals(parser.getAttributeName(i))) {
                            paymentId = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("p".equals(parser.getAttributeName(i))) {
                            paymentCode = parser.getAttributeValue(i);
                        } else if ("st".equals(parser.getAttributeName(i))) {
                            status = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("id".equals(parser.getAttributeName(i))) {
                            id = parser.getAttributeValue(i);
                        } else if ("from_c".equals(parser.getAttributeName(i))) {
                            fromCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if ("to_c".equals(parser.getAttributeName(i))) {
                            toCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if ("mf_cb".equals(parser.getAttributeName(i))) {
                            commissionAmount = new BigDecimal(parser.getAttributeValue(i));
                        } else if ("mf_cb_cur".equals(parser.getAttributeName(i))) {
                            commissionCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if ("re".equals(parser.getAttributeName(i))) {
                            // Only the exact lower-case string "true" sets reversal, so "TRUE" or
                            // "1" leave it false.
                            reversal = "true".equals(parser.getAttributeValue(i));
                        } else if ("txn_id".equals(parser.getAttributeName(i))) {
                            txnId = parser.getAttributeValue(i);
                        }
                    }

                    // One addPayment call is made per p element, in document order. The from and
                    // to Money2 values are always built, even when their currency or amount is
                    // missing. The commission is null unless both mf_cb and mf_cb_cur were
                    // present.
                    getResponseData().addPayment(paymentId, success,
                            errorCode, errorMessage, comment,
                            dateUtc, id, status,
                            paymentCode, from, agent, fromAgent,
                            new Money2(fromCurrency, fromAmount),
                            new Money2(toCurrency, toAmount),
                            commissionAmount != null && commissionCurrency != null ? new Money2(commissionCurrency, commissionAmount) : null,
                            reversal,
                            txnId);

                }
                // Stepping forward here, including right after a p start tag, is what lets the
                // loop reach the p-list end tag.
                parser.next();
            }
        }
    }

    /**
     * Inputs for buildRequestBody: the period type is always read, and the from and to dates are
     * read only for CUSTOM.
     */
    public interface PaymentReportsRequestVariables {
        ReportPeriodType getPeriodType();

        Date getFromDate();

        Date getDate();

        Date getToDate();

        String getOrderId();

        String getReference();

        String getAgentId();
    }

    public interface PaymentReportsResponseVariables extends ResponseVariablesStorage {

        void addPayment(Long paymentId, Boolean success,
                        Integer errorCode, String errorMessage, String comment,
                        Date dateUtc, String id, Integer status,
                        String paymentCode, String from, String agent, String fromAgent,
                        Money2 fromMoney, Money2 toMoney, Money2 commissionMoney,
                        boolean reversal, String txnId);

        void setCursor(String cursor);

        void setTotalCount(long totalCount);
    }

}
