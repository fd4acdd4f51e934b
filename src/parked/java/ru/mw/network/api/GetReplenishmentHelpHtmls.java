/*
 * Loads an XML tree of replenishment entries from one fixed address, unsigned, uncached and
 * without authentication, and mirrors it into the replenishment items table. When the items
 * element arrives, parseResponse records the current time in seconds under a config key, empties
 * the table, then walks the children. Folders recurse through parseFolder, so nested entries get
 * their parent row's id as folder_id, while items and links become leaf rows. Rows carry
 * replenishment_type 0 for a folder, 1 for a link and 2 for an item. buildHelpUrl builds the
 * address of one entry's help page.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.net.URI;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.ConfigUris;
import ru.mw.database.ReplenishmentItemsUri;
import ru.mw.network.Request;
import ru.mw.network.RequestParams;

public class GetReplenishmentHelpHtmls extends Request
{
	public GetReplenishmentHelpHtmls(Account account)
	{
		super(account);
	}

	public static final String buildHelpUrl(String url, boolean light)
	{
		// Adds a slash only when url lacks one; for example, url "a.html" with light true yields
		// the base path followed by "/a.html?light".
		return "https://mobile.wallet.example/mobile/replenishment/vqw_items" + (url.startsWith("/") ? "" : "/") + url
				+ (light ? "?light" : "");
	}

	@Override
	public final URI getUri(RequestParams params)
	{
		// params are not used; every call returns the same address.
		return URI.create("https://mobile.wallet.example/mobile/replenishment/v4/replenishment_root.xml");
	}

	@Override
	protected final boolean usesCache()
	{
		return false;
	}

	@Override
	public final boolean requiresAuth()
	{
		return false;
	}

	@Override
	protected final boolean isSigned()
	{
		return false;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException,
			XmlPullParserException
	{
		if (parser.getEventType() == XmlPullParser.START_TAG && "items".equals(parser.getName())) {
			// Seconds, not milliseconds.
			long updateTime = System.currentTimeMillis() / 1000;
			Cursor cursor = context.getContentResolver().query(ConfigUris.getContentUri(account), null,
					"key = 'replenishment_last_update_time'", null, null);
			// Whether the key already exists decides between update and insert, so repeated loads
			// rewrite the existing config row instead of adding another.
			boolean exists = cursor.moveToFirst();
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("key", "replenishment_last_update_time");
			values.put("value", updateTime);
			if (exists)
				context.getContentResolver().update(ConfigUris.getContentUri(account), values,
						"key = 'replenishment_last_update_time'", null);
			else
				context.getContentResolver().insert(ConfigUris.getContentUri(account), values);
			// The whole items table is emptied before the new tree is written, so entries dropped
			// from the reply disappear.
			context.getContentResolver().delete(ReplenishmentItemsUri.CONTENT_URI, null, null);
			while (parser.getEventType() != XmlPullParser.END_TAG || !"items".equals(parser.getName())) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					// Top-level entries get folder_id 0, meaning no parent row.
					if ("folder".equals(tag))
						parseFolder(account, parser, context, 0);
					else if ("item".equals(tag))
						parseItem(parser, context, 0);
					else if ("link".equals(tag))
						parseLink(parser, context, 0);
				}
				parser.next();
			}
		}
	}

	private void parseFolder(Account account, XmlPullParser parser, Context context, long parentId) throws IOException,
			XmlPullParserException
	{
		ContentValues values = new ContentValues();
		values.put("folder_id", parentId);
		values.put("replenishment_type", 0);
		for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
			if ("name".equals(parser.getAttributeName(i)))
				values.put("title", parser.getAttributeValue(i));
			else if ("subject".equals(parser.getAttributeName(i)))
				values.put("description", parser.getAttributeValue(i));
			else if ("map".equals(parser.getAttributeName(i)))
				values.put("map", parser.getAttributeValue(i));
		}
		// the inserted row's id becomes the parent of the nested entries
		Long id = Long.valueOf(context.getContentResolver().insert(ReplenishmentItemsUri.CONTENT_URI, values).getLastPathSegment());
		// Steps off the folder's own start tag first; otherwise the loop below would see that tag
		// and recurse into the same folder again.
		parser.next();
		// Stops at the first folder end tag met at this depth; nested folders consume their own
		// end tags inside the recursive call, so this is the matching one.
		while (parser.getEventType() != XmlPullParser.END_TAG || !"folder".equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if ("folder".equals(tag))
					parseFolder(account, parser, context, id.longValue());
				else if ("item".equals(tag))
					parseItem(parser, context, id.longValue());
				else if ("link".equals(tag))
					parseLink(parser, context, id.longValue());
			}
			parser.next();
		}
	}

	private static void parseItem(XmlPullParser parser, Context context, long parentId) throws IOException,
			XmlPullParserException
	{
		ContentValues values = new ContentValues();
		values.put("folder_id", parentId);
		values.put("replenishment_type", 2);
		for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
			if ("name".equals(parser.getAttributeName(i)))
				values.put("title", parser.getAttributeValue(i));
			else if ("subject".equals(parser.getAttributeName(i)))
				values.put("description", parser.getAttributeValue(i));
			else if ("map".equals(parser.getAttributeName(i)))
				values.put("map", parser.getAttributeValue(i));
		}
		// nextText reads the element's text and leaves the parser on its end tag, which the
		// caller's next then steps past; an element with child tags instead of plain text makes it
		// throw.
		values.put("link", parser.nextText());
		context.getContentResolver().insert(ReplenishmentItemsUri.CONTENT_URI, values);
	}

	private static void parseLink(XmlPullParser parser, Context context, long parentId) throws IOException,
			XmlPullParserException
	{
		ContentValues values = new ContentValues();
		values.put("folder_id", parentId);
		values.put("replenishment_type", 1);
		for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
			if ("name".equals(parser.getAttributeName(i)))
				values.put("title", parser.getAttributeValue(i));
			else if ("subject".equals(parser.getAttributeName(i)))
				values.put("description", parser.getAttributeValue(i));
			else if ("map".equals(parser.getAttributeName(i)))
				values.put("map", parser.getAttributeValue(i));
		}
		// Same text handling as items; only replenishment_type differs.
		values.put("link", parser.nextText());
		context.getContentResolver().insert(ReplenishmentItemsUri.CONTENT_URI, values);
	}

	@Override
	public final String buildQuery(Account account, Context context, RequestParams params)
	{
		// The query is just buildParams' output, with nothing added.
		return "" + buildParams(account, context);
	}
}
