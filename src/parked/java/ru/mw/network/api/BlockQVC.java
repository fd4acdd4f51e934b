/*
 * Authorized "qvc-block" request that sends a card id. Once the reply is parsed, it marks that
 * card locally by setting its status to 10 in the account's QVC cards table.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.database.QvcCardsUri;
import ru.mw.network.Request;

public class BlockQVC extends Request {

	private Long cardId;

	public BlockQVC(Account account) {
		super(account);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) { }

	public final void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		String result = buildParameter("card_id", escapeValue(String.valueOf(cardId)));
		return result;
	}

	@Override
	public final void onResponseParsed(Account account, Context context) {
		ContentValues values = new ContentValues();
		values.put("status", 10);

		// Only rows whose card_id matches the blocked card are updated; the server reply itself is
		// not read.
		context.getContentResolver().update(
				QvcCardsUri.getUri(account),
				values,
				"card_id = " + cardId,
				null);
		
		// Notifying the cards URI lets observing loaders reload with the new status.
		context.getContentResolver().notifyChange(QvcCardsUri.getUri(account), null, false);
	}

	@Override
	public final String getRequestType() {
		return "qvc-block";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}
}
