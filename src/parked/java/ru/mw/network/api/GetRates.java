/*
 * Downloads cross rates without authentication and inserts one row for each usable rate element
 * into the rates table. Numeric currency codes are translated to alpha codes through
 * CurrencyResolver, and each row gets the local insert time in milliseconds. clearData deletes all
 * stored rates.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;

import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.RatesUri;
import ru.mw.network.Request;
import ru.mw.utils.CurrencyResolver;

public class GetRates extends Request
{
	public GetRates(Account account)
	{
		super(account);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) throws XmlPullParserException
	{
		// a rate of -1.0 means no rate is available
		if (parser.getEventType() == XmlPullParser.START_TAG && "rate".equals(parser.getName())
				&& !"-1.0".equals(parser.getAttributeValue(null, "rate"))) {
			ContentValues values = new ContentValues();
			// Both rates are stored as the raw attribute text; a missing attribute stores null.
			values.put("rate", parser.getAttributeValue(null, "rate"));
			values.put("rate_qvc", parser.getAttributeValue(null, "rate_qvc"));
			// The from and to codes go through CurrencyResolver before being stored.
			values.put("alpha_from", CurrencyResolver.getInstance(context).getAlphaCode(parser.getAttributeValue(null, "from")));
			values.put("alpha_to", CurrencyResolver.getInstance(context).getAlphaCode(parser.getAttributeValue(null, "to")));
			// Milliseconds since the epoch, unlike the second-based timestamps in the card and
			// replenishment tables.
			values.put("updated", new Date().getTime());
			context.getContentResolver().insert(RatesUri.CONTENT_URI, values);
		}
	}

	@Override
	public final void clearData(Account account, Context context)
	{
		context.getContentResolver().delete(RatesUri.CONTENT_URI, null, null);
	}

	@Override
	public final String getMethod()
	{
		return "get-cross-rates";
	}

	@Override
	public final boolean requiresAuth()
	{
		return false;
	}

}
