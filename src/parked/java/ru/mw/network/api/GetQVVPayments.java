/*
 * Requests the payments of one card, identified by pan and cardId, and turns each txn element of
 * the reply into a QVVReport kept in reports. buildParams sends the two identifiers as tags. Each
 * parseResponse call adds at most one report. getReports returns the same list the parser fills,
 * so it holds every report only after the whole response has been read. writeToParcel appends pan,
 * cardId and the reports after the base class state.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.PaymentReport;
import ru.mw.objects.QVVReport;

public class GetQVVPayments extends Request
{
	private final String         pan;
	private final String         cardId;
	/**
	 * Grows across parseResponse calls and is not cleared anywhere in this class, so a reused
	 * instance keeps its earlier reports.
	 */
	private ArrayList<QVVReport> reports = new ArrayList<QVVReport>();

	public GetQVVPayments(String pan, String cardId, Account account)
	{
		super(account);
		this.pan = pan;
		this.cardId = cardId;
	}

	public final ArrayList<QVVReport> getReports()
	{
		return reports;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) throws XmlPullParserException
	{
		// Acts only when the parser sits on a txn start tag and reads its attributes without
		// advancing; any other event leaves the state untouched.
		if (parser.getEventType() == XmlPullParser.START_TAG && "txn".equals(parser.getName())) {
			QVVReport report   = new QVVReport();
			// Fallback currency for sum_ccy when the element has no ccy attribute.
			Currency  currency = Currency.getInstance("RUB");
			String    sum      = null;
			int       count    = parser.getAttributeCount();
			for (int i = 0; i < count; i++) {
				if ("dst".equals(parser.getAttributeName(i))) {
					report.setPaymentRecepient(parser.getAttributeValue(i));
				} else if ("cmnt".equals(parser.getAttributeName(i))) {
					report.setComment(parser.getAttributeValue(i));
				} else if ("sum_rur".equals(parser.getAttributeName(i))) {
					// a leading minus marks an outgoing payment
					String value = parser.getAttributeValue(i);
					if (value.startsWith("-")) {
						value = value.substring(1);
						report.setDestination(PaymentReport.Destination.OUTGOING);
					}
					// This amount is always in RUB, whatever ccy says; for example,
					// sum_rur="-150.00" marks the report OUTGOING and stores 150.00.
					report.setAmountInCardCurrency(new Amount(Currency.getInstance("RUB"), value));
				} else if ("sum_ccy".equals(parser.getAttributeName(i))) {
					sum = parser.getAttributeValue(i);
					// Either signed sum can mark the report OUTGOING, and the sign is stripped
					// before the text becomes an amount.
					if (sum.startsWith("-")) {
						report.setDestination(PaymentReport.Destination.OUTGOING);
						sum = sum.substring(1);
					}
				} else if ("ccy".equals(parser.getAttributeName(i))) {
					// RUR is rewritten to RUB before the lookup, so ccy="RUR" resolves to the RUB
					// currency.
					currency = Currency.getInstance(parser.getAttributeValue(i).replace("RUR", "RUB"));
				} else if ("auth_dt".equals(parser.getAttributeName(i))) {
					try {
						// An unparsable date is ignored and the date stays unset.
						report.setAuthDate(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(parser.getAttributeValue(i)));
					} catch (ParseException e) {
					}
				} else if ("pay_dt".equals(parser.getAttributeName(i))) {
					try {
						report.setPaymentDate(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(parser.getAttributeValue(i)));
					} catch (ParseException e) {
					}
				}
			}
			// Built after the loop so that ccy applies whether it appears before or after sum_ccy
			// in the element.
			report.setAmountInPaymentCurrency(new Amount(currency, sum));
			reports.add(report);
		}
	}

	@Override
	public final String buildParams(Account account, Context context)
	{
		return tag("pan", escape(pan)) + tag("id", escape(cardId));
	}

	@Override
	public final String getMethod()
	{
		return "vvc-get-payments";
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
		out.writeString(pan);
		out.writeString(cardId);
		out.writeList(reports);
	}

}
