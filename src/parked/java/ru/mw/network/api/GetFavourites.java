/*
 * Syncs the account's stored favourite payments with the authenticated "get-ab" reply. parse is
 * entered on the book-list start tag and walks each book-item. It gathers the item's child
 * elements into ContentValues, puts extra elements into a map serialised into one column, resolves
 * the provider's root group through the provider table, and inserts the row through the content
 * resolver. The returned row ids are collected, every stored favourite whose id is not among them
 * is deleted, and observers of the favourites and dashboard URIs are notified.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.FavouriteUris;
import ru.mw.database.ProviderUris;
import ru.mw.network.Request;

public class GetFavourites extends Request {

    /**
     * Row ids inserted during the current parse. It is cleared at each book-list start, so the
     * delete step keeps only this reply's rows.
     */
    ArrayList favouriteIds = new ArrayList();

    public GetFavourites(Account account) {
        super(account);
    }

    @Override
    public final void parse(Account account, XmlPullParser xml, Context context) throws IOException, XmlPullParserException {
        if ("book-list".equals(xml.getName()) && xml.getEventType() == XmlPullParser.START_TAG) {

            favouriteIds.clear();

            while (!("book-list".equals(xml.getName())
                    && xml.getEventType() == XmlPullParser.END_TAG)) {

                if ("book-item".equals(xml.getName())
                        && xml.getEventType() == XmlPullParser.START_TAG) {

                    final ContentValues values = new ContentValues();
                    // Each row is tagged with the account name.
                    values.put("account", account.name);

                    // Holds extra name/value pairs, and a repeated name keeps its last value.
                    final HashMap extras = new HashMap();

                    while (!("book-item".equals(xml.getName())
                            && xml.getEventType() == XmlPullParser.END_TAG)) {

                        // Each known child is read with nextText, which leaves the parser on its
                        // end tag, and the next call at the bottom of the loop moves past it.
                        // Unknown elements are skipped.
                        if ("id".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("favourite_id", xml.nextText());

                        } else if ("account".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("payment_account", xml.nextText());

                        } else if ("amount".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("amount", xml.nextText());

                        } else if ("from-cur".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("from_currency", xml.nextText());

                        } else if ("to-cur".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("to_currency", xml.nextText());

                        } else if ("prv-id".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            // find root provider
                            Long providerId = Long.parseLong(xml.nextText());
                            values.put("provider_id", providerId);

                            // Walks up the group_id chain until a row with group_id 0 is found and
                            // uses that row as the root. For example, provider 120 in group 40,
                            // where 40 has group_id 0, gives root 40.
                            Long rootProviderId = 0L;
                            boolean rootProviderFound = false;
                            while (!rootProviderFound) {
                                Cursor providerCursor = context.getContentResolver().query(
                                        ProviderUris.getUri(account),
                                        new String[]{"_id", "group_id"},
                                        "_id = " + providerId,
                                        null, null
                                );
                                // A missing row ends the walk with root 0, even if some ancestors
                                // were already found.
                                if (providerCursor.moveToFirst()) {
                                    if (providerCursor.getLong(providerCursor.getColumnIndex("group_id")) != 0) {
                                        providerId = providerCursor.getLong(providerCursor.getColumnIndex("group_id"));
                                    } else {
                                        rootProviderId = providerCursor.getLong(providerCursor.getColumnIndex("_id"));
                                        rootProviderFound = true;
                                    }
                                } else {
                                    rootProviderFound = true;
                                }
                                providerCursor.close();
                            }

                            values.put("root_provider_id", rootProviderId);

                        } else if ("prv-name".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("provider_name", xml.nextText());

                        } else if ("title".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            values.put("title", xml.nextText());

                        } else if ("extra".equals(xml.getName())
                                && xml.getEventType() == XmlPullParser.START_TAG) {

                            final String key = xml.getAttributeValue(null, "name");
                            final String value = xml.nextText();

                            extras.put(key, value);
                        }

                        xml.next();
                    }

                    // пихаем в values доп. поля
                    values.put("extras", FavouriteUris.serializeExtras(extras));

                    // вставляем избранный платёж
                    Uri inserted = context.getContentResolver().insert(FavouriteUris.getUri(account), values);
                    // The row id is the last path segment of the returned Uri, so a Uri ending in
                    // 17 gives 17.
                    long id = Long.parseLong(inserted.getLastPathSegment());
                    favouriteIds.add(id);


                }
                xml.next();
            }

            // удаляем ссылки на платежи, которых не пришло
            StringBuilder deleteWhere = new StringBuilder();
            // Builds a clause such as "_id NOT IN (3, 8, 17)" from ids 3, 8 and 17, with a
            // separator only between items.
            deleteWhere.append("_id NOT IN (");
            for (int i = 0; i < favouriteIds.size(); i++) {
                deleteWhere.append(String.valueOf(favouriteIds.get(i)));
                if (i < favouriteIds.size() - 1) {
                    deleteWhere.append(", ");
                }
            }
            deleteWhere.append(")");

            // When the response held no items, every stored favourite is deleted.
            context.getContentResolver().delete(FavouriteUris.getUri(account),
                    favouriteIds.isEmpty() ? null : deleteWhere.toString(), null);
            
            // сообщаем, что дашборд и фавориты изменились
            context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
            context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
        }

    }

    @Override
    public final String getCommand() {
        return "get-ab";
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }
}
