/*
 * Fetches the currencies the server marks active and collects them as Currency objects in response
 * order. Each cur text is mapped to a code through CurrencyResolver before Currency.getInstance,
 * and the collected list is written to the parcel after the base state.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.utils.CurrencyResolver;

public class GetActiveCurrencies extends Request {

	/**
	 * Raw list of Currency values; it starts empty and is filled only by parseResponse.
	 */
	private ArrayList currencies;

	@Override
	public final String getAction() {
		return "get-active-currencies";
	}

	protected GetActiveCurrencies() {
		super(null);
		currencies = new ArrayList();
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG
				&& "cur-list".equals(parser.getName())) {
			// Loops from the cur-list start tag until its matching end tag, advancing one event
			// per pass; nextText leaves the parser on the cur end tag, so the following next moves
			// past it.
			while (!(parser.getEventType() == XmlPullParser.END_TAG && "cur-list"
					.equals(parser.getName()))) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& "cur".equals(parser.getName())) {
					// Currency.getInstance throws on a code it does not know, which ends the parse
					// of the rest of the list.
					currencies.add(Currency.getInstance(CurrencyResolver.getInstance(
							context).getCurrencyCode(parser.nextText())));
				}
				parser.next();
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(currencies);
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

}
