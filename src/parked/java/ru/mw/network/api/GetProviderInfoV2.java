/*
 * Builds the secure version-2 "get-provider-info" request for one provider id, asking for its
 * payment methods too, and parses the "prv" response element into fields that the getters expose
 * afterwards. parseResponse walks from the opening prv tag to its closing tag and hands the ccy,
 * cms and methods sections to nested loops. Those sections fill the currency ranges, a tiered
 * commission, a per-card commission map, a payment limit and the method list. Each nested loop
 * stops on its own end tag, and the outer loop's next() then steps past it. getCards and
 * getCardMethods filter the parsed method list by type, and parceling keeps only the provider id
 * and name.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.payment.CmsCommission;
import ru.mw.payment.CommissionMap;
import ru.mw.payment.CommissionRule;
import ru.mw.payment.CurrencyRange;
import ru.mw.payment.PaymentLimit;
import ru.mw.payment.methods.Card;
import ru.mw.payment.methods.CardMethod;
import ru.mw.payment.methods.Method1004;
import ru.mw.payment.methods.Method1800;
import ru.mw.payment.methods.Method1801;
import ru.mw.payment.methods.Method20728;
import ru.mw.payment.methods.Method24366;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.utils.CurrencyResolver;

public class GetProviderInfoV2 extends Request {
    /**
     * Sent as the pid parameter and written with writeLong when parceled; writeLong unboxes it, so
     * it must be non-null by then.
     */
    private Long providerId;
    
    private String providerName;

	private String description;
	
	/**
	 * Holds CurrencyRange objects; it is cleared when a ccy section starts, so a later ccy section
	 * replaces the earlier one instead of adding to it.
	 */
	private ArrayList currencies = new ArrayList();

	private PaymentLimit limit;

	private CmsCommission commission;

	private CommissionMap commissionMap;

	/**
	 * Holds PaymentMethod objects and is cleared at the start of each methods section.
	 */
	private ArrayList methods = new ArrayList();

	public GetProviderInfoV2(Account account, Long providerId) {
		super(account);
		this.providerId = providerId;
	}

	public ArrayList getMethods() {
		return methods;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context ctx) throws IOException, XmlPullParserException {
		// Parsing happens only when the parser sits on the prv start tag; otherwise every field
		// keeps its previous value. The name and description are read here because the loop below
		// moves the parser off this tag.
		if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
			providerName = parser.getAttributeValue(null, "s_nm");
			description = parser.getAttributeValue(null, "descr");
			// The first pass sees the prv start tag itself, which matches none of the section
			// branches and is simply skipped by next().
			do {
				if (parser.getEventType() == XmlPullParser.END_TAG && "prv".equals(parser.getName())) {
					break;
				}
				if (parser.getEventType() == XmlPullParser.START_TAG && "ccy".equals(parser.getName())) {
					currencies.clear();
					do {
						if (parser.getEventType() == XmlPullParser.END_TAG && "ccy".equals(parser.getName())) {
							break;
						}
						if (parser.getEventType() == XmlPullParser.START_TAG && "c".equals(parser.getName())) {
							// The code attribute is mapped to an ISO code through
							// CurrencyResolver; Currency.getInstance throws
							// IllegalArgumentException if the result is not a known currency code.
							CurrencyRange currencyRange = new CurrencyRange(Currency.getInstance(CurrencyResolver.getInstance(ctx).toCurrencyCode(parser.getAttributeValue(null, "code"))));
							String minStr = parser.getAttributeValue(null, "min");
							String maxStr = parser.getAttributeValue(null, "max");
							
							// A missing bound stays null, so the range is open on that side; for
							// example min="10" with no max gives limits (10, null).
							BigDecimal min = null, max = null; 
							if (minStr != null) min = new BigDecimal(minStr);
							if (maxStr != null) max = new BigDecimal(maxStr);
													
							 currencyRange.setLimits(min, max);
							 currencies.add(currencyRange);
						}
						// After the break the parser rests on the ccy end tag, and the outer
						// next() moves past it.
						parser.next();
					} while (true);
				} else if (parser.getEventType() == XmlPullParser.START_TAG && "cms".equals(parser.getName())) {
					// Each cms section starts a fresh commission, and its rules are keyed by the
					// from threshold.
					commission = new CmsCommission();
					do {
						if (parser.getEventType() == XmlPullParser.END_TAG && "cms".equals(parser.getName())) {
							break;
						}
						if (parser.getEventType() == XmlPullParser.START_TAG && "cmn".equals(parser.getName())) {
							// All five attributes are needed, because new BigDecimal(null) throws
							// NullPointerException. Two cmn entries with the same from value leave
							// only the later rule.
							commission.rules.put(new BigDecimal(parser.getAttributeValue(null, "from")), 
									new CommissionRule(new BigDecimal(parser.getAttributeValue(null, "c")),
											new BigDecimal(parser.getAttributeValue(null, "min")),
											new BigDecimal(parser.getAttributeValue(null, "max")),
											new BigDecimal(parser.getAttributeValue(null, "fix"))));
						}
						parser.next();
					} while (true);
				} else if (parser.getEventType() == XmlPullParser.START_TAG && "methods".equals(parser.getName())) {
					methods.clear();
					// A fresh map is built for each methods section, keyed by card id.
					commissionMap = new CommissionMap();

					do {
						if (parser.getEventType() == XmlPullParser.END_TAG && "methods".equals(parser.getName())) {
							break;
						}
						if (parser.getEventType() == XmlPullParser.START_TAG && "m".equals(parser.getName())) {
							// Every m element needs a numeric prv attribute, or parseLong throws
							// NumberFormatException.
							long prv = Long.parseLong(parser.getAttributeValue(null, "prv"));
							if (prv == 1771L) {
								// card type: 1 for "VS", otherwise 2; bank type: 1 for "1"/"2", 2 for "3"/"4", otherwise 0
								methods.add(new Card(
										Long.parseLong(parser.getAttributeValue(null, "c_id")),
										parser.getAttributeValue(null, "pan_masked"),
										parser.getAttributeValue(null, "alias"),
										parser.getAttributeValue(null, "c_name"),
										parser.getAttributeValue(null, "card_type").equals("VS") ? 1 : 2,
										parser.getAttributeValue(null, "bank_type").equals("1") || parser.getAttributeValue(null, "bank_type").equals("2") ?
												1 : (parser.getAttributeValue(null, "bank_type").equals("3") || parser.getAttributeValue(null, "bank_type").equals("4") ?
												2 : 0)));
								if (parser.getAttributeValue(null, "min_pay") != null)
									new Amount(Currency.getInstance("RUB"), parser.getAttributeValue(null, "min_pay"));
								// The card's commission comes from its c attribute and is stored
								// under the same c_id that was given to the Card.
								commissionMap.put(Long.parseLong(parser.getAttributeValue(null, "c_id")), 
										new BigDecimal(parser.getAttributeValue(null, "c")));
							} else if (prv == 20728L || prv == 1800L || prv == 1004L || prv == 1801L || prv == 24366L) {
								// Missing min_pay or max_pay leaves that bound null, so the RUB
								// range is open on that side.
								BigDecimal minPay = parser.getAttributeValue(null, "min_pay") == null ? null
										: new BigDecimal(parser.getAttributeValue(null, "min_pay"));
								BigDecimal maxPay = parser.getAttributeValue(null, "max_pay") == null ? null
										: new BigDecimal(parser.getAttributeValue(null, "max_pay"));
								CurrencyRange currencyRange = new CurrencyRange(Currency.getInstance("RUB"));
								currencyRange.setLimits(minPay, maxPay);
								// limit is overwritten by each matching m element, so the last one
								// in the section wins. The flag is true only for the exact text
								// "true"; a missing attribute gives false, since TextUtils.equals
								// accepts null.
								limit = new PaymentLimit(new BigDecimal(parser
										.getAttributeValue(null, "c")), currencyRange, TextUtils.equals(
												parser.getAttributeValue(null, "without_qiwi_cms"), "true"));
								// The cast keeps each listed id unchanged, because all of them fit
								// in an int. Each case adds a new instance of the matching method
								// class; prv values outside both branches add nothing.
								switch ((int) prv) {
								case 20728:
									methods.add(new Method20728());
									break;
								case 1800:
									methods.add(new Method1800());
									break;
								case 1004:
									methods.add(new Method1004());
									break;
								case 1801:
									methods.add(new Method1801());
									break;
								case 24366:
									methods.add(new Method24366());
									break;
								}
							}
						}
						parser.next();
					} while (true);
				}
				parser.next();
			} while (true);
		}
	}

	@Override
	public final String getRequestBody(Account account, Context ctx) {
		// Only pid is wrapped with wrapValue; with_methods is passed as the literal "true".
		String client = Request.buildParameterWithAttribute("pid", null, null, Request.wrapValue(String.valueOf(providerId)));
		client += Request.buildParameter("with_methods", "true");
		return client;
	}
	
	@Override
	protected final int getApiVersion() {
		return 2;
	}

	@Override
	public final String getRequestType() {
		return "get-provider-info";
	}
	
	@Override
	public final boolean isSecure() {
		return true;
	}

	public final String getProviderName() {
		return providerName;
	}

	/**
	 * Returns a new list holding only the CardMethod instances, so changing it leaves the parsed
	 * methods untouched.
	 */
	public final ArrayList getCardMethods() {
		ArrayList result = new ArrayList();
		for (PaymentMethod method : (ArrayList<PaymentMethod>)getMethods()) {
			if (method instanceof CardMethod) result.add((CardMethod)method);
		}
		return result;
	}

	/**
	 * Same filtering as getCardMethods, but the list keeps only Card instances.
	 */
	public final ArrayList getCards() {
		ArrayList result = new ArrayList();
		for (PaymentMethod method : (ArrayList<PaymentMethod>)getMethods()) {
			if (method instanceof Card) result.add((Card)method);
		}
		return result;
	}

	public final Long getProviderId() {
		return providerId;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * Returns the live list rather than a copy, so a later parse that reaches a ccy section
	 * changes what callers hold.
	 */
	public final ArrayList getCurrencies() {
		return currencies;
	}

	public final PaymentLimit getLimit() {
		return limit;
	}

	public final CommissionMap getCommissionMap() {
		return commissionMap;
	}

	public final CmsCommission getCommission() {
		return commission;
	}	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the provider id and name follow the superclass state; the currencies, limit,
		// commissions and methods are not written to the parcel.
		super.writeToParcel(dest, flags);
		dest.writeLong(providerId);
		dest.writeString(providerName);
	}
}
