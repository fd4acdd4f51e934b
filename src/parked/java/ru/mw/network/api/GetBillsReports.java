/*
 * Requests the bills sent or received in a date range and turns the response into Bill objects.
 * Callers set the direction and both dates before buildBody, which sends dir plus from and to
 * bounds that cover whole days. parseResponse walks each account element inside account-list,
 * collecting plain fields and the nested from, to and src blocks, then builds the amounts in the
 * bill's currency and appends the bill. Direction 2 marks bills incoming; any other value marks
 * them outgoing.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport$Destination;
import ru.mw.utils.CurrencyResolver;

public class GetBillsReports extends Request {
	
	/**
	 * Sent as dir, and also decides each parsed bill's destination, so it must not change between
	 * sending the request and parsing the reply.
	 */
	private int direction;
	private Date fromDate;
	private Date toDate;
	/**
	 * Bills in response order, returned directly by getBills.
	 */
	private ArrayList bills;
	
	public GetBillsReports(Account account) {
		super(account);
		bills = new ArrayList();
	}

	@Override
	public final String getAction() {
		return "list-bill";
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG && "account-list".equals(parser.getName())) {
			while (!(parser.getEventType() == XmlPullParser.END_TAG && "account-list".equals(parser.getName()))) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "account".equals(parser.getName())) {
					Bill bill = new Bill();
					// Amount texts are held until the account end tag because the currency tag may
					// come after them; all three use whichever currency was seen last, or RUB if
					// none was.
					String amount = null;
					String amountQIWI = null;
					String amountMobile = null;
					Currency currency = Currency.getInstance("RUB");
					while (!(parser.getEventType() == XmlPullParser.END_TAG && "account".equals(parser.getName()))) {
						if (parser.getEventType() == XmlPullParser.START_TAG) {
							if ("id".equals(parser.getName())) {
								// Long.valueOf throws on non-numeric text, which ends the parse of
								// the whole list; status below behaves the same way.
								bill.setBillId(Long.valueOf(parser.nextText()));
							} else if ("term-ransaction".equals(parser.getName())) {
								bill.setTransactionId(parser.nextText());
							} else if ("amount".equals(parser.getName())) {
								amount = parser.nextText();
							} else if ("currency".equals(parser.getName())) {
								currency = Currency.getInstance(CurrencyResolver.getInstance(context).getCurrencyCode(parser.nextText()));
							} else if ("bill-date".equals(parser.getName())) {
								try {
									// A date that does not match yyyy-MM-dd HH:mm:ss falls back to
									// the current time instead of failing the parse.
									bill.setDate(new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss").parse(parser
											.nextText()));
								} catch (ParseException e) {
									bill.setDate(new Date());
								}
							} else if ("comment".equals(parser.getName())) {
								bill.setComment(parser.nextText());
							} else if ("status".equals(parser.getName())) {
								bill.setStatus(Integer.valueOf(parser
										.nextText()));
							} else if ("from".equals(parser.getName())) {
								// The inner loops scan the from, to and src blocks up to their own
								// end tags; only prv, trm-id, amount-lk, amount-mob and card-pay
								// are read, and the outer next then steps past the closing tag.
								while (!(parser.getEventType() == XmlPullParser.END_TAG && "from"
										.equals(parser.getName()))) {
									if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
										bill.setFromProviderId(Long.valueOf(parser.nextText()));
									} else if (parser.getEventType() == XmlPullParser.START_TAG && "trm-id".equals(parser.getName())) {
										bill.setFromName(parser.nextText());
									}
									parser.next();
								}
							} else if ("to".equals(parser.getName())) {
								while (!(parser.getEventType() == XmlPullParser.END_TAG && "to"
										.equals(parser.getName()))) {
									if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
										bill.setToProviderId(Long.valueOf(parser.nextText()));
									} else if (parser.getEventType() == XmlPullParser.START_TAG && "trm-id".equals(parser.getName())) {
										bill.setToName(parser.nextText());
									}
									parser.next();
								}
							} else if ("src".equals(parser.getName())) {
								while (!(parser.getEventType() == XmlPullParser.END_TAG && "src".equals(parser.getName()))) {
									if (parser.getEventType() == XmlPullParser.START_TAG && "amount-lk".equals(parser.getName())) {
										amountQIWI = parser.nextText();
									} else if (parser.getEventType() == XmlPullParser.START_TAG && "amount-mob".equals(parser.getName())) {
										amountMobile = parser.nextText();
									} else if (parser.getEventType() == XmlPullParser.START_TAG && "card-pay".equals(parser.getName())) {
										// Card payment is allowed only when the text is exactly 1.
										bill.setCanPayWithCards("1".equals(parser.nextText()));
									}
									parser.next();
								}
							}
						}
						parser.next();
					}
					bill.setDestination(direction == 2 ? PaymentReport$Destination.INCOMING : PaymentReport$Destination.OUTGOING);
					// The main Amount is built even when no amount tag appeared, in which case it
					// receives a null text.
					bill.setAmount(new Amount(currency, amount));
					// The extra amounts are set only when their text is non-empty; otherwise the
					// bill's own values are left as they were.
					if (!TextUtils.isEmpty(amountQIWI)) {
						bill.setQIWIAmount(new Amount(currency, amountQIWI));
					}
					if (!TextUtils.isEmpty(amountMobile)) {
						bill.setMobileAmount(new Amount(currency, amountMobile));
					}
					bills.add(bill);
				}
				parser.next();
			}
		}
	}

	@Override
	public final String buildBody(Account account, Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(parameter("dir", escape(String.valueOf(direction))));
		// Both dates are formatted as dd.MM.yyyy and widened to the start and end of the day, so
		// one day sent as both bounds covers 0:00:00 through 23:59:59. Both dates must be set
		// first.
		builder.append(parameter("from", escape(new SimpleDateFormat("dd.MM.yyyy").format(fromDate) + " 0:00:00")));
		builder.append(parameter("to", escape(new SimpleDateFormat("dd.MM.yyyy").format(toDate) + " 23:59:59")));
		return builder.toString();
	}

	public final int getDirection() {
		return direction;
	}

	public final void setDirection(int direction) {
		this.direction = direction;
	}

	public final void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public final void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public final ArrayList getBills() {
		return bills;
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(direction);
		// Dates are written as serializables and stay null if they were never set.
		dest.writeSerializable(fromDate);
		dest.writeSerializable(toDate);
		dest.writeList(bills);
	}
}
