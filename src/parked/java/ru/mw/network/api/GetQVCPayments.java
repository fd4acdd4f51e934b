/*
 * Requests the payments of one card PAN over a date range ("qvc-get-payments") and parses each txn
 * element in the list response into a QVCReport, collected in payments. The constructor widens the
 * range to whole days. getRequestBody formats both bounds as local date-times and can prefix a
 * card_type parameter. Parceling writes the flag, the PAN, both dates and the collected reports
 * after the superclass state.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.ApiError;
import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.PaymentReport;
import ru.mw.objects.QVCReport;

public class GetQVCPayments extends Request {
	private final boolean includeCardType;
	private final String pan;
	private final Date fromDate;
	private final Date tillDate;
	/**
	 * Reports build up across parse calls; nothing here clears the list.
	 */
	private ArrayList payments = new ArrayList();
	
	public GetQVCPayments(String pan, Date fromDate, Date tillDate, boolean includeCardType,
			Account account) {
		super(account);
		
		// The caller's Date objects are changed in place and stored as the same instances: from
		// becomes 00:00:00 and till 23:59:59 in the default time zone. Milliseconds are left as
		// they were.
		fromDate.setHours(00);
		fromDate.setMinutes(0);
		fromDate.setSeconds(0);
		
		tillDate.setHours(23);
		tillDate.setMinutes(59);
		tillDate.setSeconds(59);
		
		this.includeCardType = includeCardType;
		this.pan = pan;
		this.fromDate = fromDate;
		this.tillDate = tillDate;
	}
	
	public final ArrayList getPayments() {
		return payments;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context ctx) throws IOException, XmlPullParserException {
		// Parsing happens only when the parser sits on the list start tag, and it reads up to the
		// matching end tag.
		if (parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
			do {
				if (parser.getEventType() == XmlPullParser.END_TAG && "list".equals(parser.getName())) {
					break;
				}
				// Each txn element gives one report, whatever order its attributes come in.
				if (parser.getEventType() == XmlPullParser.START_TAG && "txn".equals(parser.getName())) {
					int attrCount = parser.getAttributeCount();
					QVCReport report = new QVCReport();
					for (int i = 0; i < attrCount; ++i) {
						if (parser.getAttributeName(i).equals("comment"))
							report.setComment(parser.getAttributeValue(i));
						else if (parser.getAttributeName(i).equals("amount")) {
							String value = parser.getAttributeValue(i);
							// The sign sets the direction, and a leading sign is then stripped. So
							// "-12.50" becomes OUTGOING 12.50, while "+5" and "5" both become
							// INCOMING 5.
							if (value.startsWith("-"))
								report.setDestination(PaymentReport.Destination.OUTGOING);
							else report.setDestination(PaymentReport.Destination.INCOMING);
							
							if (value.startsWith("+") || value.startsWith("-"))
								value = value.substring(1);
							
							report.setAmount(new Amount(Currency.getInstance("RUB"), value));
						} else if (parser.getAttributeName(i).equals("account"))
							report.setProviderAccount(parser.getAttributeValue(i));
						else if (parser.getAttributeName(i).equals("auth_code"))
							report.setAuthCode(parser.getAttributeValue(i));
						else if (parser.getAttributeName(i).equals("date_utc")) {
							try {								
								// The UTC text is parsed as if it were local time, and the default
								// zone's offset is added back to get the true instant. With the
								// zone at UTC+3, "10:00:00.000" parses as 07:00 UTC, and adding 3
								// hours gives 10:00 UTC. Unparseable text leaves the payment date
								// unset.
								Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").
										parse(parser.getAttributeValue(i));
								Date dtDate = new Date(date.getTime() + TimeZone.getDefault().
										getOffset(date.getTime()));
								
								report.setPaymentDate(dtDate);
							} catch (ParseException e) {
							}
						} else if (parser.getAttributeName(i).equals("error_code"))
							report.setError(new ApiError(Integer.parseInt(parser.getAttributeValue(i)),
									parser.getAttributeValue(null, "error_message")));
						else if (parser.getAttributeName(i).equals("orig_amount")) {
							// The value is expected as "amount code", as in "100.00 USD". Without
							// a space, parts[1] throws ArrayIndexOutOfBoundsException.
							String[] parts = parser.getAttributeValue(i).split(" ");
							report.setOriginalAmount(new Amount(Currency.getInstance(parts[1]), parts[0]));
						} else if (parser.getAttributeName(i).equals("prv_id"))
							report.setProviderId(Long.valueOf(parser.getAttributeValue(i)));
						else if (parser.getAttributeName(i).equals("prv_name"))
							report.setProviderName(parser.getAttributeValue(i));
						else if (parser.getAttributeName(i).equals("status"))
							report.setState(Integer.parseInt(parser.getAttributeValue(i)));
						else if (parser.getAttributeName(i).equals("trm_id"))
							report.setTerminalId(parser.getAttributeValue(i));
						else if (parser.getAttributeName(i).equals("txn_id"))
							report.setTransactionId(parser.getAttributeValue(i));
					}
					// A report is added even when it has no known attributes.
					payments.add(report);
				}
				parser.next();
			} while (true);
		}
	}

	@Override
	public final String getRequestBody(Account account, Context ctx) {
        // Both bounds are formatted in the default time zone, so the request carries the local
        // 00:00:00 and 23:59:59 set by the constructor.
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        StringBuilder sb = new StringBuilder();
		if (includeCardType) {
            // card_type=qvp is sent only when includeCardType is true.
            sb.append(Request.buildParameter("card_type", "qvp"));
		}
        // Parameters are sent in this order: card_type when requested, then pan, from and till.
        sb.append(Request.buildParameter("pan", Request.wrapValue(pan)))
				.append(Request.buildParameter("from", Request.wrapValue(sdf.format(fromDate))))
				.append(Request.buildParameter("till", Request.wrapValue(sdf.format(tillDate))));
		return sb.toString();
	}

	@Override
	public final String getRequestType() {
		return "qvc-get-payments";
	}
	
	@Override
	public final boolean isSecure() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The boolean is boxed and written as a Serializable, so it has to be read back the same
		// way.
		dest.writeSerializable(includeCardType);
		dest.writeString(pan);
		dest.writeSerializable(fromDate);
		dest.writeSerializable(tillDate);
		dest.writeList(payments);
	}
	
}
