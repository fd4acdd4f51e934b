/*
 * Requests the account's payment report for a period and turns each p element inside p-list into a
 * PaymentReport appended to payments. The period defaults to TODAY. setCustomPeriod stores both
 * dates and switches to CUSTOM, and buildParams turns the period into period, from-date and
 * to-date tags plus full=1. parseResponse consumes the list itself, mapping short attribute names
 * onto report fields and currency codes through CurrencyResolver. writeToParcel appends the dates,
 * the period and the collected payments after the base state.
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
import ru.mw.utils.CurrencyResolver;

public class GetReports extends Request
{

	/**
	 * CUSTOM needs fromDate and toDate; setCustomPeriod sets all three together, while setPeriod
	 * alone leaves the stored dates unchanged.
	 */
	private PeriodType                 period   = PeriodType.TODAY;
	private Date                       fromDate;
	private Date                       toDate;
	private ArrayList<PaymentReport> payments = new ArrayList<PaymentReport>();

	public GetReports(Account account)
	{
		super(account);
	}

	public final ArrayList<PaymentReport> getPayments()
	{
		return payments;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
	{
		if (parser.getEventType() == XmlPullParser.START_TAG && "p-list".equals(parser.getName())) {
			// Visits every event up to the closing p-list tag, advancing once per pass at the
			// bottom.
			while (parser.getEventType() != XmlPullParser.END_TAG || !"p-list".equals(parser.getName())) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "p".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					String rs = null;
					String s = null;
					Currency from_c = Currency.getInstance("RUB");
					Currency to_c = Currency.getInstance("RUB");
					PaymentReport report = new PaymentReport();
					for (int i = 0; i < count; i++) {
						if ("d".equals(parser.getAttributeName(i))) {
							// Only a literal minus means outgoing; any other value, empty
							// included, counts as incoming.
							if (parser.getAttributeValue(i).equals("-"))
								report.setDestination(PaymentReport.Destination.OUTGOING);
							else
								report.setDestination(PaymentReport.Destination.INCOMING);
						} else if ("e".equals(parser.getAttributeName(i))) {
							// e_msg is looked up by name wherever it sits; a non-numeric e value
							// throws NumberFormatException out of parseResponse, and the same
							// holds for p-id and st.
							report.setError(new ApiError(Integer.valueOf(parser.getAttributeValue(i)), parser.getAttributeValue(null, "e_msg")));
						} else if ("from_agt".equals(parser.getAttributeName(i)))
							report.setFromProviderAccount(parser.getAttributeValue(i));
						else if ("cmnt".equals(parser.getAttributeName(i)))
							report.setComment(parser.getAttributeValue(i));
						else if ("from".equals(parser.getAttributeName(i)))
							report.setFromProviderName(parser.getAttributeValue(i));
						else if ("s".equals(parser.getAttributeName(i)))
							s = parser.getAttributeValue(i);
						else if ("rs".equals(parser.getAttributeName(i)))
							rs = parser.getAttributeValue(i);
						else if ("t_utc".equals(parser.getAttributeName(i))) {
							// shift the UTC time into the default time zone
							try {
								// Parsed in the default zone and then shifted by that zone's
								// offset; for example, in a zone at UTC+3 the text 10:00 first
								// becomes 07:00 UTC, and adding 3 h gives 10:00 UTC.
								Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(parser.getAttributeValue(i));
								report.setPaymentDate(new Date(d.getTime() + TimeZone.getDefault().getOffset(d.getTime())));
							} catch (ParseException e) {
							}
						} else if ("a".equals(parser.getAttributeName(i)))
							report.setProviderAccount(parser.getAttributeValue(i));
						else if ("p-id".equals(parser.getAttributeName(i)))
							report.setProviderId(Long.valueOf(parser.getAttributeValue(i)));
						else if ("p".equals(parser.getAttributeName(i)))
							report.setProviderName(parser.getAttributeValue(i));
						else if ("st".equals(parser.getAttributeName(i)))
							report.setState(Integer.valueOf(parser.getAttributeValue(i)));
						else if ("id".equals(parser.getAttributeName(i)))
							report.setTransactionId(parser.getAttributeValue(i));
						else if ("from_c".equals(parser.getAttributeName(i)))
							from_c = Currency.getInstance(CurrencyResolver.getInstance(context).getAlphaCode(parser.getAttributeValue(i)));
						else if ("to_c".equals(parser.getAttributeName(i)))
							to_c = Currency.getInstance(CurrencyResolver.getInstance(context).getAlphaCode(parser.getAttributeValue(i)));
					}
					// s is the amount in to_c and rs the amount with commission in from_c; both
					// currencies stay RUB when from_c or to_c is absent, and a missing s or rs is
					// passed as null.
					report.setAmount(new Amount(to_c, s));
					report.setAmountWithComission(new Amount(from_c, rs));
					report.setAmount(new Amount(to_c, s));
					payments.add(report);
				}
				// The only advance of the loop; each pass handles one parser event.
				parser.next();
			}
		}
	}

	public final void setCustomPeriod(Date fromDate, Date toDate)
	{
		this.fromDate = fromDate;
		this.toDate = toDate;
		// Set last, so a later setPeriod call overrides CUSTOM but keeps the stored dates.
		period = PeriodType.CUSTOM;
	}

	public final void setPeriod(PeriodType period)
	{
		this.period = period;
	}

	@Override
	public final String buildParams(Account account, Context context)
	{
		StringBuilder query = new StringBuilder();
		// A null period makes the switch throw NullPointerException.
		switch (period) {
		case TODAY:
			query.append(tagWithAttribute("period", null, null, escape("today")));
			break;
		case YESTERDAY:
			query.append(tagWithAttribute("period", null, null, escape("yesterday")));
			break;
		case WEEK:
			query.append(tagWithAttribute("period", null, null, escape("week")));
			break;
		case CUSTOM:
			query.append(tagWithAttribute("period", null, null, escape("custom")));
			// Both dates are formatted in the default zone as two-digit day, two-digit month and
			// four-digit year separated by dots.
			query.append(tagWithAttribute("from-date", null, null, escape(new SimpleDateFormat("dd.MM.yyyy").format(fromDate))));
			query.append(tagWithAttribute("to-date", null, null, escape(new SimpleDateFormat("dd.MM.yyyy").format(toDate))));
			break;
		default:
			break;
		}
		// full=1 is sent for every period, custom or not.
		query.append(tagWithAttribute("full", null, null, escape("1")));
		return query.toString();
	}

	@Override
	public final String getMethod()
	{
		return "get-payments-report";
	}

	@Override
	public final boolean requiresAuth()
	{
		return true;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		// The dates stay null unless setCustomPeriod was called, so null may be written here.
		out.writeSerializable(fromDate);
		out.writeSerializable(toDate);
		out.writeSerializable(period);
		out.writeList(payments);
	}

}
