/*
 * Fetches the account's cards ("vvc-get-cards") and stores them as rows tagged with the account
 * name. onPrepare first deletes that account's existing card rows, so each response replaces the
 * stored list. parseResponse then inserts one row for the card element the parser sits on.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.CardUris;
import ru.mw.network.Request;

public class GetQVVCards extends Request {
	
	public GetQVVCards(Account account) {
		super(account);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context ctx) throws XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG && "card".equals(parser.getName())) {
			int attrCount = parser.getAttributeCount();
			ContentValues card = new ContentValues();
			card.put("account", account.name);
			
			for (int i = 0; i < attrCount; ++i) {
				String attrName = parser.getAttributeName(i);
				if ("id"       .equals(attrName)) {
					card.put("system_id", parser.getAttributeValue(i));
				} else if ("pan"      .equals(attrName)) {
					card.put("masked_pan", parser.getAttributeValue(i));
				} else if ("pan_full" .equals(attrName)) {
					card.put("pan", parser.getAttributeValue(i));
				} else if ("exp"      .equals(attrName)) {
					try {
						// The yyyyMM value becomes local midnight on the first day of that month,
						// stored in seconds since the epoch. Unparseable text leaves out the
						// expiration_date column.
						card.put("expiration_date", new SimpleDateFormat("yyyyMM").
								parse(parser.getAttributeValue(i)).getTime()/1000);
					} catch (ParseException e) {
					}
				} else if ("bal"      .equals(attrName)) {
					card.put("balance", parser.getAttributeValue(i));
				} else if ("ccy"      .equals(attrName)) {
					card.put("currency", parser.getAttributeValue(i));
				}
			}
			
			// One row is inserted per call, and only when the parser sits on a card start tag.
			ctx.getContentResolver().insert(CardUris.getContentUri(account), card);
		}
	}
	
	@Override
	public final void onPrepare(Account account, Context ctx) {
        // The delete is limited to rows whose account column matches this account, so other
        // accounts' cards stay.
        ctx.getContentResolver().delete(CardUris.getContentUri(account),
                "account = ?", new String[] { account.name });
	}
	
	@Override
	public final String getRequestType() {
		return "vvc-get-cards";
	}
	
	@Override
	public final boolean isSecure() {
		return true;
	}
}
