/*
 * Sends a request that removes favourites by id. Callers queue ids with addItem, and buildBody
 * wraps each one as an item element inside one item-list element. The response is read one parser
 * event at a time, and each returned id element deletes the matching row under the account's
 * favourites URI. Once the response is handled, both the favourites and the dashboard item URIs
 * are notified so their observers reload.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.data.FavouriteUris;
import ru.mw.network.Request;

/**
 * Request that deletes favourites.
 */
public class DeleteFavourite extends Request {

	/**
	 * Ids queued by addItem, in call order; duplicates are kept and sent twice. The list is also
	 * written to the parcel after the base state.
	 */
	private final ArrayList<Long> items = new ArrayList<Long>();

	public DeleteFavourite(Account account) {
		super(account);
	}

	@Override
	public final String getAction() {
		return "del-ab-item";
	}

	@Override
	public final void onResponseHandled(Account account, Context context) {
		context.getContentResolver().notifyChange(
				Uri.parse("content://ru.mw/favourites"), null, false);
		context.getContentResolver().notifyChange(
				Uri.parse("content://ru.mw/dashboard_items"), null, false);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		// Called once per parser event; only an id start tag acts, and nextText consumes its text,
		// so every other tag passes through untouched.
		if (parser.getEventType() == XmlPullParser.START_TAG
				&& "id".equals(parser.getName())) {
			Uri uri = Uri.withAppendedPath(FavouriteUris.getUri(account),
					parser.nextText());
			context.getContentResolver().delete(uri, null, null);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(items);
	}

	public final void addItem(Long item) {
		items.add(item);
	}

	@Override
	public final String buildBody(Account account, Context context) {
		StringBuilder builder = new StringBuilder();
		// With items 5 and 9 queued, the body is an item-list element holding two item elements, 5
		// then 9; an empty list still yields an empty item-list.
		for (Long item : items) {
			builder.append(element("item", null, null, escape(String.valueOf(item))));
		}
		return element("item-list", null, null, builder.toString());
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}
}
