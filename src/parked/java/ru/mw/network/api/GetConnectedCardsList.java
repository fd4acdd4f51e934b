/*
 * Syncs the account's linked cards from the server into the local connected-cards table. Each card
 * tag inside active becomes a ContentValues row mapped from its attributes. When forceFullFormat
 * is on, the row is updated if its id already exists and inserted otherwise, and its id is
 * remembered in cardIds. After the response, onResponseHandled deletes every local row whose id
 * was not seen, so the table ends up matching the response. When providerId is set, each card's
 * extra_cms attribute is also stored per card id.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.data.ConnectedCardsUris;
import ru.mw.network.Request;

public class GetConnectedCardsList extends Request {

	/**
	 * Ids of the rows written during this parse, in response order; onResponseHandled relies on
	 * this list being complete before it deletes.
	 */
	ArrayList cardIds;

	/**
	 * -1 means no provider; in that case buildBody sends an empty body and no extra_cms values are
	 * read.
	 */
	private long providerId = -1;
	private boolean forceFullFormat = true;
	/**
	 * Maps a card id to the BigDecimal from its extra_cms attribute; filled only when providerId
	 * is not -1.
	 */
	private HashMap extraCms;

	public GetConnectedCardsList(Account account) {
		super(account);
		cardIds = new ArrayList();
		extraCms = new HashMap();
	}

	public final void enableForceFullFormat() {
		this.forceFullFormat = true;
	}

	@Override
	public String getAction() {
		return "cards-get-list";
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG && "active".equals(parser.getName())) {
			while (!(parser.getEventType() == XmlPullParser.END_TAG && "active".equals(parser.getName()))) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "card".equals(parser.getName())) {
					ContentValues contentValues = new ContentValues();
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("id".equals(parser.getAttributeName(i))) {
							contentValues.put("_id", parser.getAttributeValue(i));
						} else if ("alias".equals(parser.getAttributeName(i))) {
							contentValues.put("alias", parser.getAttributeValue(i));
						} else if ("mask".equals(parser.getAttributeName(i))) {
							contentValues.put("mask", parser.getAttributeValue(i));
						} else if ("name".equals(parser.getAttributeName(i))) {
							contentValues.put("name", parser.getAttributeValue(i));
						} else if ("tp".equals(parser.getAttributeName(i))) {
							String tp = parser.getAttributeValue(i);
							// VS maps to 1 and MC to 2; any other tp leaves card_type unset, so an
							// update keeps the stored value.
							if ("VS".equals(tp)) {
								contentValues.put("card_type", Integer.valueOf(1));
							} else if ("MC".equals(tp)) {
								contentValues.put("card_type", Integer.valueOf(2));
							}
						} else if ("type".equals(parser.getAttributeName(i))) {
							// server card types are grouped into three bank types
							int xmlType = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							// Type 3, for example, gets bank_type 2; a type outside 0 to 4 sets no
							// bank_type, and non-numeric text throws NumberFormatException.
							switch (xmlType) {
							case 0:
								contentValues.put("bank_type", Integer.valueOf(0));
								break;
							case 1:
							case 2:
								contentValues.put("bank_type", Integer.valueOf(1));
								break;
							case 3:
							case 4:
								contentValues
										.put("bank_type", Integer.valueOf(2));
								break;
							}
						}
					}

					if (this.providerId != -1) {
						// A missing attribute yields null, which new BigDecimal does not accept,
						// so every card needs extra_cms in this mode.
						String extraCm = parser.getAttributeValue(null, "extra_cms");
						this.extraCms.put(contentValues.getAsLong("_id"), new BigDecimal(extraCm));
					}

					if (this.forceFullFormat) {
						boolean isExists;
						Cursor c = context.getContentResolver()
								.query(ConnectedCardsUris.getUri(account)
										, null
										, "_id = " + contentValues.getAsLong("_id") 
										, null
										, null);
						// moveToFirst is true only when a row with this id already exists, which
						// chooses update over insert.
						isExists = c.moveToFirst();
						c.close();
						if (isExists) {
							context.getContentResolver().
							update(ConnectedCardsUris.getUri(account)
									, contentValues
									, "_id = " + contentValues.getAsString("_id")
									, null);
							cardIds.add(contentValues.getAsInteger("_id"));
						} else {
							Uri insertedUri = context.getContentResolver()
								.insert(ConnectedCardsUris.getUri(account)
								, contentValues);
							if (insertedUri != null) {
								// For new rows, the id is taken from the last segment of the
								// returned URI; a null URI leaves the card out of cardIds.
								cardIds.add(Integer.valueOf(insertedUri.getLastPathSegment()));
							}
						}
					}
				}
				parser.next();
			}
		}
	}

	@Override
	public boolean requiresAccount() {
		return true;
	}

	@Override
	public String buildBody(Account account, Context context) {

		if (providerId == -1) {
			return "";
		}

		StringBuilder b = new StringBuilder();
		b.append(parameter("prv_id", escape(String.valueOf(providerId))));
		// The flag is sent as 1 or 0.
		b.append(parameter("force_full_format", escape(this.forceFullFormat ? "1"	: "0")));

		return b.toString();
	}

	@Override
	public final void onResponseHandled(Account account, Context context) {
		super.onResponseHandled(account, context);
		if (forceFullFormat) {
			// remove locally stored cards that the server no longer returns
			StringBuilder idBuilder = new StringBuilder();
			for (int i = 0; i < cardIds.size(); i++) {
				idBuilder.append(cardIds.get(i));
				if (i < (cardIds.size() - 1)) {
					idBuilder.append(", ");
				}
			}
			// With cardIds 3 and 7 the selection becomes _id NOT IN (3, 7); an empty list passes a
			// null selection, which removes every row the URI covers.
			int rows = context.getContentResolver().delete(ConnectedCardsUris.getUri(account),
					cardIds.size() != 0 ? "_id NOT IN ("
							+ idBuilder.toString() + ")" : null, null);
			// Observers are notified only when rows were removed; the inserts and updates made
			// during parsing send no notification here.
			if (rows > 0) {
				context.getContentResolver().notifyChange(ConnectedCardsUris.getUri(account),
						null, false);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written in the order providerId, the flag as an int, then the map; reading the parcel
		// back must follow this order.
		dest.writeLong(providerId);
		dest.writeInt(forceFullFormat ? 1 : 0);
		dest.writeSerializable(extraCms);
	}
}
