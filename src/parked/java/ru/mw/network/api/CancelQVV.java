/*
 * Authorized "vvc-cancel-from-card" request. Its body carries the card id, masked and full PAN,
 * expiry, amount and currency code, and it expects no response data. The same fields are written
 * to a Parcel after the parent's state.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.utils.CurrencyResolver;

public class CancelQVV extends Request {
	private String cardId;
	private String pan;
	private Date expiryDate;
	private String fullPan;
	private Amount amount;
	private Currency currency;

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) {
		// Ничего парсить не надо
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		String id = buildParameter("id", escapeValue(cardId));
		String pan = buildParameter("pan", escapeValue(this.pan));
		// Expiry is sent as six digits, four for the year followed by two for the month.
		String exp = buildParameter("exp", escapeValue(new SimpleDateFormat("yyyyMM").format(expiryDate)));
		// Fixed '.' separators and no grouping keep the amount independent of the device locale;
		// for example, 1234.5 formats as "1234.50".
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setMonetaryDecimalSeparator('.');
		DecimalFormat f = new DecimalFormat("#0.00", symbols);
		f.setGroupingUsed(false);
		String amount = buildParameter("amount", escapeValue(f.format(this.amount.getSum())));
		String fullpan = buildParameter("pan_full", escapeValue(this.fullPan));
		// The currency is sent as the code that CurrencyResolver gives for the stored Currency.
		String currency = buildParameter("currency", escapeValue(CurrencyResolver.getInstance(context).getCurrencyCode(this.currency)));		
		// Parameters are concatenated in this order: id, pan, exp, amount, pan_full, currency.
		return id + pan + exp + amount + fullpan + currency;
	}

	@Override
	public final String getRequestType() {
		return "vvc-cancel-from-card";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}

	protected CancelQVV() {
		super(null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's state is written first, then the fields in declaration order; any reader
		// has to follow the same order.
		super.writeToParcel(dest, flags);
		dest.writeString(this.cardId);
		dest.writeString(this.pan);
		dest.writeSerializable(this.expiryDate);
		dest.writeString(this.fullPan);
		dest.writeParcelable(this.amount, flags);
		dest.writeSerializable(this.currency);
	}
}
