/*
 * Builds an authenticated get-payments-paginable request and parses one page of the payment list.
 * The body always asks for full output, and filter and cursor elements are added only for the
 * CUSTOM period type and only for non-null request values. The response handler stores the
 * next-page cursor values. It turns each p element inside p-list into one addPayment call, with
 * the amounts wrapped as Money2.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class PaymentReportsPaginableRequest extends QiwiXmlRequest<PaymentReportsRequest.PaymentReportsRequestVariables, PaymentReportsRequest.PaymentReportsResponseVariables> {

	@Override
	public String getRequestType() {
		return "get-payments-paginable";
	}

    @Override
    public void buildRequestBody(QiwiXmlBuilder requestBuilder) {
        // Other period types match no case, so their body carries only the full element.
        switch (getRequestData().getPeriodType()) {
            case CUSTOM:
                if (getRequestData().getReference() != null) {
                    requestBuilder.startElement("row-count").value(getRequestData().getReference()).endElement();
                }
                if (getRequestData().getOrderId() != null) {
                    requestBuilder.startElement("filter").value(getRequestData().getOrderId()).endElement();
                }
                // A new formatter is made on each call and set to UTC, so dates go out in UTC
                // whatever the device zone. For example, the epoch instant formats as
                // 1970-01-01T00:00:00.00Z.
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (getRequestData().getFromDate() != null) {
                    requestBuilder.startElement("from").value(utcFormat.format(getRequestData().getFromDate())).endElement();
                }
                if (getRequestData().getToDate() != null) {
                    requestBuilder.startElement("to").value(utcFormat.format(getRequestData().getToDate())).endElement();
                }
                // The two cursor elements are written as a pair and depend only on getAgentId. The
                // date goes out as epoch milliseconds, so getDate must be non-null whenever
                // getAgentId is.
                if (getRequestData().getAgentId() != null) {
                    requestBuilder.startElement("next-txn-id").value(getRequestData().getAgentId()).endElement();
                    requestBuilder.startElement("next-txn-date").value(String.valueOf(getRequestData().getDate().getTime())).endElement();
                }
                break;
        }
        // Appended after the optional elements for every period type.
        requestBuilder.startElement("full").value("1").endElement();
    }

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

	@Override
	public void handleUnknownTag(XmlPullParser parser) throws Exception {
		// The cursor values arrive as plain text elements. nextText reads each one and leaves the
		// parser on its end tag, so the p-list check below cannot also match in the same call.
		if(parser.getEventType()==XmlPullParser.START_TAG) {
			switch (parser.getName()) {
				case "next-txn-id":
					String cursor = parser.nextText();
					getResponseData().setCursor(cursor);
					break;
				case "next-txn-date":
					// The text must parse as a decimal long, and the parsed value is stored
					// through setTotalCount.
					long date = Long.parseLong(parser.nextText());
					getResponseData().setTotalCount(date);
					break;
			}
		}
		if(parser.getEventType()==XmlPullParser.START_TAG && "p-list".equals(parser.getName())) {
			// Consumes events up to the closing p-list tag, so every payment on the page is
			// handled in one call. Any child content of a p element is stepped over by next()
			// without being read.
			while (!(parser.getEventType() == XmlPullParser.END_TAG && "p-list".equals(parser.getName()))) {
				if(parser.getEventType()==XmlPullParser.START_TAG && "p".equals(parser.getName())) {
					// Each field starts as null, and repeatable as false, so attributes missing
					// from a p element reach addPayment with those defaults.
					Boolean outgoing = null;
					Integer errorCode = null;
					String errorMessage = null;
					String comment = null;
					Date date = null;
					String toAccount = null;
					String fromAccount = null;
					BigDecimal sum = null;
					BigDecimal repeatSum = null;
					BigDecimal factSum = null;
					String agentId = null;
					Long paymentType = null;
					String localTxnId = null;
					Integer status = null;
					String provider = null;
					String type = null;
					Currency currency = null;
					Currency convertedCurrency = null;
					Currency factCurrency = null;
					boolean repeatable = false;
					String serverTxnId = null;

					int attrs=parser.getAttributeCount();
					for (int i=0; i < attrs; i++) {
						if("d".equals(parser.getAttributeName(i))) {
							// Any value other than a single minus sign marks the payment as
							// outgoing, and that includes an empty value.
							outgoing = !"-".equals(parser.getAttributeValue(i));
						}
						else if("e".equals(parser.getAttributeName(i))) {
							errorCode = Integer.parseInt(parser.getAttributeValue(i));
						}
						else if("e_message".equals(parser.getAttributeName(i))) {
							errorMessage = parser.getAttributeValue(i);
						}
						else if("from_agt".equals(parser.getAttributeName(i))) {
							fromAccount = parser.getAttributeValue(i);
						}
						else if("cmnt".equals(parser.getAttributeName(i))) {
							comment = parser.getAttributeValue(i);
						}
						else if("from".equals(parser.getAttributeName(i))) {
							toAccount = parser.getAttributeValue(i);
						}
						else if("s".equals(parser.getAttributeName(i))) {
							sum = new BigDecimal(parser.getAttributeValue(i));
						}
						else if("rs".equals(parser.getAttributeName(i))) {
							repeatSum = new BigDecimal(parser.getAttributeValue(i));
						}
						else if("t_utc".equals(parser.getAttributeName(i))) {
							// Timestamps are parsed by the UTC helper on QiwiVisaCardsRequest.
							date = QiwiVisaCardsRequest.parseUtc(parser.getAttributeValue(i));
						}
						else if("a".equals(parser.getAttributeName(i))) {
							agentId = parser.getAttributeValue(i);
						}
						else if("p-id".equals(parser.getAttributeName(i))) {
							paymentType = Long.parseLong(parser.getAttributeValue(i));
						}
						else if("p".equals(parser.getAttributeName(i))) {
							provider = parser.getAttributeValue(i);
						}
						else if("st".equals(parser.getAttributeName(i))) {
							status = Integer.parseInt(parser.getAttributeValue(i));
						}
						else if("id".equals(parser.getAttributeName(i))) {
							localTxnId = parser.getAttributeValue(i);
						}
						else if("from_c".equals(parser.getAttributeName(i))) {
							// Currency attributes hold numeric ISO 4217 codes, which CurrencyUtils
							// converts. A non-numeric value throws from parseInt.
							currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
						}
						else if("to_c".equals(parser.getAttributeName(i))) {
							convertedCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
						}
						else if("mf_cb".equals(parser.getAttributeName(i))) {
							factSum = new BigDecimal(parser.getAttributeValue(i));
						}
						else if("mf_cb_cur".equals(parser.getAttributeName(i))) {
							factCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(i)));
						}
						else if("re".equals(parser.getAttributeName(i))) {
							// Only the exact lowercase string true sets repeatable, and anything
							// else leaves it false.
							repeatable = "true".equals(parser.getAttributeValue(i));
						}
						else if("txn_id".equals(parser.getAttributeName(i))) {
							serverTxnId = parser.getAttributeValue(i);
						}
					}

					// The repeat and converted amounts are always wrapped in Money2, even when
					// their currency or sum is null. The fact amount becomes Money2 only when both
					// mf_cb and mf_cb_cur were present, and is null otherwise.
					getResponseData().addPayment(paymentType,outgoing,errorCode,errorMessage,comment,date,localTxnId,status,provider,
							toAccount,agentId,fromAccount,new Money2(currency,repeatSum),new Money2(convertedCurrency,sum),
							(factSum!=null && factCurrency!=null)?new Money2(factCurrency,factSum):null,
							repeatable,serverTxnId);
				}
				parser.next();
			}
		}
	}

}
