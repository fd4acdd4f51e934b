/*
 * Requests a payment history report for a preset or custom period and turns each payment in the
 * reply into one callback on the response object. The request body carries the period, an optional
 * custom date range and a fixed full-detail flag. On parsing, every "p" element inside "p-list"
 * has its short attributes mapped to typed values, which are then passed together to
 * onPaymentsReceived.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import mvp.base.Refreshable;
import app.bundle.extras.ExtrasBuilder;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetPaymentsReportRequest extends XmlProtocolRequest<GetPaymentsReportRequest.PaymentsReportParams, GetPaymentsReportRequest.PaymentsReportResponse> {

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "p-list".equals(parser.getName())) {
            // Loops event by event until the closing "p-list" tag; only "p" start tags are read,
            // and text or other tags are stepped over.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"p-list".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "p".equals(parser.getName())) {
                    int count = parser.getAttributeCount();

                    // Every value starts unset for each "p" element, so an attribute missing on
                    // one payment gives null rather than the previous payment's value.
                    Long id = null;
                    Boolean outgoing = null;
                    Integer status = null;
                    Integer txnStatus = null;
                    String comment = null;
                    Date date = null;
                    String txnId = null;
                    String senderId = null;
                    String senderAgent = null;
                    String agent = null;
                    String paymentComment = null;
                    Currency originCurrencyObj = null;
                    BigDecimal originAmount = null;
                    Currency targetCurrencyObj = null;
                    BigDecimal targetAmount = null;

                    BigDecimal cbAmount = null;
                    Currency cbCurrency = null;
                    boolean repeatable = false;
                    String errorMessage = null;
                    String externalTxnId = null;

                    // Attributes may come in any order; names not listed below are ignored.
                    for (int i = 0; i < count; i++) {
                        if ("d".equals(parser.getAttributeName(i))) {
                            // Any value but "-" counts as outgoing, e.g. "+" gives true and "-"
                            // gives false.
                            outgoing = !"-".equals(parser.getAttributeValue(i));
                        } else if ("e".equals(parser.getAttributeName(i))) {
                            // Numeric fields such as "e", "st", "p-id" and the currency codes
                            // throw NumberFormatException on non-numeric text, which ends the
                            // whole parse.
                            status = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("e_message".equals(parser.getAttributeName(i))) {
                            errorMessage = parser.getAttributeValue(i);
                        } else if ("from_agt".equals(parser.getAttributeName(i))) {
                            senderAgent = parser.getAttributeValue(i);
                        } else if ("cmnt".equals(parser.getAttributeName(i))) {
                            comment = parser.getAttributeValue(i);
                        } else if ("from".equals(parser.getAttributeName(i))) {
                            senderId = parser.getAttributeValue(i);
                        } else if ("s".equals(parser.getAttributeName(i))) {
                            // "s" is the amount paired with the "to_c" currency, and "rs" the one
                            // paired with "from_c".
                            targetAmount = new BigDecimal(parser.getAttributeValue(i));
                        } else if ("rs".equals(parser.getAttributeName(i))) {
                            originAmount = new BigDecimal(parser.getAttributeValue(i));
                        } else if ("t_utc".equals(parser.getAttributeName(i))) {
                            // The pattern requires the ".SSS" part, or parse throws
                            // ParseException. It carries no zone, so the text is read as UTC.
                            date = QiwiVisaCardsRequest.parseUtc(parser.getAttributeValue(i));
                        } else if ("a".equals(parser.getAttributeName(i))) {
                            agent = parser.getAttributeValue(i);
                        } else if ("p-id".equals(parser.getAttributeName(i))) {
                            id = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("p".equals(parser.getAttributeName(i))) {
                            paymentComment = parser.getAttributeValue(i);
                        } else if ("st".equals(parser.getAttributeName(i))) {
                            txnStatus = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("id".equals(parser.getAttributeName(i))) {
                            txnId = parser.getAttributeValue(i);
                        } else if ("from_c".equals(parser.getAttributeName(i))) {
                            // Currency attributes hold numeric codes, turned into Currency objects
                            // through CurrencyUtils.
                            originCurrencyObj = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if ("to_c".equals(parser.getAttributeName(i))) {
                            targetCurrencyObj = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if ("mf_cb".equals(parser.getAttributeName(i))) {
                            cbAmount = new BigDecimal(parser.getAttributeValue(i));
                        } else if ("mf_cb_cur".equals(parser.getAttributeName(i))) {
                            cbCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if ("re".equals(parser.getAttributeName(i))) {
                            // Only the exact text "true" marks the payment repeatable; any other
                            // value, or no attribute, leaves false.
                            repeatable = "true".equals(parser.getAttributeValue(i));
                        } else if ("txn_id".equals(parser.getAttributeName(i))) {
                            externalTxnId = parser.getAttributeValue(i);
                        }
                    }

                    // One callback per "p" element. Origin and target Money2 are built even when
                    // an amount or currency is missing; cashback is null unless both its amount
                    // and currency came. The "txn_id" value goes in the last argument.
                    getResponseData().onPaymentsReceived(
                            id,
                            outgoing,
                            status,
                            errorMessage,
                            comment,
                            date,
                            txnId,
                            txnStatus,
                            paymentComment,
                            senderId,
                            agent,
                            senderAgent,
                            new Money2(originCurrencyObj, originAmount),
                            new Money2(targetCurrencyObj, targetAmount),
                            (cbAmount != null && cbCurrency != null ? new Money2(cbCurrency, cbAmount) : null),
                            repeatable,
                            externalTxnId);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder request) {
        // A null period throws NullPointerException at the switch.
        switch (getRequestData().getPeriod()) {
            case TODAY:
                request.startElement("period").value("today").endElement();
                break;
            case YESTERDAY:
                request.startElement("period").value("yesterday").endElement();
                break;
            case WEEK:
                request.startElement("period").value("week").endElement();
                break;
            // Only the custom period sends explicit bounds, both as day.month.year with dots in
            // the default time zone; a null from or to date throws when formatted.
            case CUSTOM:
                request.startElement("period").value("custom").endElement();
                request.startElement("from-date")
                        .value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getFromDate()))
                        .endElement();
                request.startElement("to-date")
                        .value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getToDate()))
                        .endElement();
                break;
        }
        // Sent for every period, after the period elements.
        request.startElement("full").value("1").endElement();
    }

    @Override
    public String getRequestType() {
        return "get-payments-report";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    /**
     * Receiver of parsed report rows; onPaymentsReceived takes its values in the order the parse
     * collects them.
     */
    public interface PaymentsReportResponse extends Refreshable {

        void setErrorMessage(String errorMessage);

        void onPaymentsReceived(Long id, Boolean outgoing, Integer status, String errorMessage, String comment,
                                Date date, String txnId, Integer txnStatus, String paymentComment,
                                String senderId, String agent, String senderAgent,
                                Money2 originAmount, Money2 targetAmount,
                                Money2 cashBackAmount, boolean isRepeatable, String serviceType);

        void setRequestId(long requestId);
    }

    public interface PaymentsReportParams {

        String getFilter();

        String getLogin();

        String getPhone();

        ReportPeriod getPeriod();

        Date getFromDate();

        Date getDate();

        Date getToDate();
    }

    /**
     * Choices for the "period" element; only CUSTOM also needs from and to dates.
     */
    public enum ReportPeriod {
        TODAY, YESTERDAY, WEEK, CUSTOM;

        /**
         * Maps "1", "2" and "3" to TODAY, YESTERDAY and WEEK; CUSTOM has no code, and null or any
         * other text gives null.
         */
        public static ReportPeriod fromCode(String code) {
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
}
