/*
 * Asks for provider changes since the stored configuration id; the response is never parsed
 * because isParseNeeded returns false.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.data.ConfigUris;
import ru.mw.network.Request;

public class GetDiffProviders extends Request {

	protected GetDiffProviders() {
		super(null);
	}

	@Override
	public final String getAction() {
		return "get-providers-diff";
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) {
	}

	@Override
	public final String buildBody(Account account, Context context) {
		String tmp;
		// The id comes from the config row whose key is configuration_id; without such a row, a
		// fixed default id is sent instead.
		Cursor c = context.getContentResolver().query(ConfigUris.getUri(), null,
				"key = 'configuration_id'", null, null);

		if (c.moveToFirst()) {
			tmp = c.getString(c.getColumnIndex("value"));
		} else {
			tmp = "4188895";
		}

		c.close();
		return element("cfg-id", null, null, tmp);
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

	@Override
	public final boolean isParseNeeded(XmlPullParser parser) {
		return false;
	}
}
