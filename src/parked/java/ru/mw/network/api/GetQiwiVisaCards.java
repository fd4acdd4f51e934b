/*
 * Fetches the account's cards of one kind and stores each qvc element of the reply as a row in a
 * content provider table chosen by cardKind. CardKind.QVC uses the QVC table, and any other value,
 * null included, uses the general cards table. parseResponse, clearData and notifyCardsChanged all
 * branch on cardKind, and so does the card_type that buildParams sends, so setCardKind has to be
 * called before the request is built and its reply handled. parseResponse consumes the whole list
 * element itself. It maps reply attributes onto column names and turns dates into Unix seconds.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.QvcCardsUri;
import ru.mw.database.CardsUris;
import ru.mw.network.Request;

public class GetQiwiVisaCards extends Request
{
	/**
	 * Null until setCardKind is called.
	 */
	private CardKind cardKind;

	public GetQiwiVisaCards(Account account)
	{
		super(account);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
	{
		if (parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
			// Visits every event up to the closing list tag; each pass looks at exactly one event
			// and the advance happens at the bottom.
			while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
				// Both kinds arrive as qvc elements; only the target table and the set of
				// attributes read differ.
				if (parser.getEventType() == XmlPullParser.START_TAG && "qvc".equals(parser.getName())) {
					if (cardKind == CardKind.QVC) {
						ContentValues values = new ContentValues();
						// Every row is tagged with the account name.
						values.put("account", account.name);
						for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
							if ("id".equals(parser.getAttributeName(i)))
								values.put("card_id", parser.getAttributeValue(i));
							else if ("pan".equals(parser.getAttributeName(i)))
								values.put("masked_pan", parser.getAttributeValue(i));
							else if ("full_pan".equals(parser.getAttributeName(i)))
								values.put("pan", parser.getAttributeValue(i));
							else if ("addr".equals(parser.getAttributeName(i)))
								values.put("address", parser.getAttributeValue(i));
							else if ("error_message".equals(parser.getAttributeName(i)))
								values.put("close_message", parser.getAttributeValue(i));
							else if ("cvv".equals(parser.getAttributeName(i)))
								values.put("cvv", parser.getAttributeValue(i));
							else if ("name".equals(parser.getAttributeName(i)))
								values.put("name", parser.getAttributeValue(i));
							else if ("doc".equals(parser.getAttributeName(i)))
								values.put("document", parser.getAttributeValue(i));
							else if ("status".equals(parser.getAttributeName(i)))
								values.put("status", parser.getAttributeValue(i));
							else if ("exp".equals(parser.getAttributeName(i)))
								try {
									// MM/yy is parsed in the default zone as midnight on the first
									// day of that month, then stored in seconds; for example,
									// 05/27 gives the first of month 05.
									values.put("expiration_date", new SimpleDateFormat("MM/yy").parse(parser.getAttributeValue(i)).getTime() / 1000);
								} catch (ParseException e) {
								} 
							else if ("deleted_utc".equals(parser.getAttributeName(i)))
								try {
									// The pattern has no zone, so the text is read in UTC.
									// Milliseconds are cut off by the division.
									values.put("closed_date", utcFormat().parse(parser.getAttributeValue(i)).getTime() / 1000);
								} catch (ParseException e) {
								} 
						}
						// Inserts one row per qvc element; rows are only inserted here, never
						// updated.
						context.getContentResolver().insert(QvcCardsUri.getContentUri(account), values);
					} else {
						// Besides the QVC attributes, this branch also reads alias, post_number
						// and created_utc.
						ContentValues values = new ContentValues();
						values.put("account", account.name);
						for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
							if ("id".equals(parser.getAttributeName(i)))
								values.put("card_id", parser.getAttributeValue(i));
							else if ("pan".equals(parser.getAttributeName(i)))
								values.put("masked_pan", parser.getAttributeValue(i));
							else if ("full_pan".equals(parser.getAttributeName(i)))
								values.put("pan", parser.getAttributeValue(i));
							else if ("addr".equals(parser.getAttributeName(i)))
								values.put("address", parser.getAttributeValue(i));
							else if ("error_message".equals(parser.getAttributeName(i)))
								values.put("close_message", parser.getAttributeValue(i));
							else if ("cvv".equals(parser.getAttributeName(i)))
								values.put("cvv", parser.getAttributeValue(i));
							else if ("alias".equals(parser.getAttributeName(i)))
								values.put("alias", parser.getAttributeValue(i));
							else if ("post_number".equals(parser.getAttributeName(i)))
								values.put("post_number", parser.getAttributeValue(i));
							else if ("name".equals(parser.getAttributeName(i)))
								values.put("name", parser.getAttributeValue(i));
							else if ("doc".equals(parser.getAttributeName(i)))
								values.put("document", parser.getAttributeValue(i));
							else if ("status".equals(parser.getAttributeName(i)))
								values.put("status", parser.getAttributeValue(i));
							else if ("exp".equals(parser.getAttributeName(i)))
								try {
									values.put("expiration_date", new SimpleDateFormat("MM/yy").parse(parser.getAttributeValue(i)).getTime() / 1000);
								} catch (ParseException e) {
								} 
							else if ("deleted_utc".equals(parser.getAttributeName(i)))
								try {
									// Parsing in UTC keeps the stored seconds independent of the
									// device zone; text without the .SSS part fails to parse and
									// the column is left out of the row.
									values.put("closed_date", utcFormat().parse(parser.getAttributeValue(i)).getTime() / 1000);
								} catch (ParseException e) {
								} 
							else if ("created_utc".equals(parser.getAttributeName(i)))
								try {
									// Same conversion as closed_date, stored under created_date.
									values.put("created_date", utcFormat().parse(parser.getAttributeValue(i)).getTime() / 1000);
								} catch (ParseException e) {
								} 
						}
						context.getContentResolver().insert(CardsUris.getContentUri(account), values);
					}
				}
				// The only place the loop advances; attribute parse failures above are swallowed,
				// so this step is always reached.
				parser.next();
			}
		}
	}

	public final void setCardKind(CardKind cardKind)
	{
		this.cardKind = cardKind;
	}

	/**
	 * Returns a new formatter on each call, so no SimpleDateFormat instance is shared between
	 * parses.
	 */
	static SimpleDateFormat utcFormat()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	@Override
	public final String buildParams(Account account, Context context)
	{
		// Only CardKind.QVP requests qvp; every other value, null included, requests qvc, and the
		// filter is always all.
		return tag("filter", escape("all")) + tag("card_type", escape(cardKind == CardKind.QVP ? "qvp" : "qvc"));
	}

	@Override
	public final void clearData(Account account, Context context)
	{
		// Deletes every row of the table that parseResponse writes for the current kind.
		if (cardKind == CardKind.QVC)
			context.getContentResolver().delete(QvcCardsUri.getContentUri(account), null, null);
		else
			context.getContentResolver().delete(CardsUris.getContentUri(account), null, null);
	}

	@Override
	public final void notifyCardsChanged(Account account, Context context)
	{
		// Notifies observers of the table for the current kind; the false argument asks for no
		// network sync.
		if (cardKind == CardKind.QVC)
			context.getContentResolver().notifyChange(QvcCardsUri.getContentUri(account), null, false);
		else
			context.getContentResolver().notifyChange(CardsUris.getContentUri(account), null, false);
	}

	@Override
	public final String getMethod()
	{
		return "qvc-get-cards";
	}

	@Override
	public final boolean requiresAuth()
	{
		return true;
	}

}
