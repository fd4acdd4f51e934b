/*
 * Saves a payment template on the server and in the local favourites table. getRequestBody sends
 * an "add-ab-item" request with one item holding the id when editing, the title, account, amount
 * and currency, provider and every extra. parseResponse takes the id the server returns in the
 * add-list reply. saveLocalData writes the same data locally with the provider's short name and
 * keys the row by favouriteId, so it relies on that id being set by setFavouriteId or
 * parseResponse. It then notifies the favourites and dashboard_items dataset URIs.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.contentproviders.DatasetProvider;
import ru.mw.database.FavouriteUris;
import ru.mw.database.ProviderUris;
import ru.mw.network.PaymentOptions;
import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.utils.CurrencyResolver;
import ru.mw.utils.Transliterator;

public class SaveFavourite extends Request
        implements PaymentOptions
{
    private Amount amount;
    /**
     * Fields from putExtra; the "account" entry also fills the account element and the
     * payment_account column.
     */
    private HashMap extras = new HashMap();
    /**
     * null or 0 means a new item, for which no id element is sent.
     */
    private Long favouriteId;
    private String title;
    private Long providerId;
    private final NumberFormat amountFormat;

    public SaveFavourite(Account account)
    {
        super(account);
        // Fixed '.' separators and no grouping give locale-independent text: an amount of 100
        // becomes "100.00".
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setDecimalSeparator('.');
        s.setMonetaryDecimalSeparator('.');
        this.amountFormat = new DecimalFormat("#0.00", s);
        this.amountFormat.setGroupingUsed(false);
    }

    public final Long getFavouriteId() {
        return this.favouriteId;
    }

    public final void setFavouriteId(long favouriteId) {
        this.favouriteId = Long.valueOf(favouriteId);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        // Runs only from an add-list start tag; each id inside overwrites favouriteId, so the last
        // one wins, and Long.valueOf throws on non-numeric text.
        if ((parser.getEventType() == 2) && ("add-list".equals(parser.getName()))) {
            while ((parser.getEventType() != 3)
                    || (!"add-list".equals(parser.getName()))) {
                if ((parser.getEventType() == 2) && ("id".equals(parser.getName())))
                    this.favouriteId = Long.valueOf(parser.nextText());
                parser.next();
            }
        }
    }

    public final void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    @Override
    public final void putExtra(String name, String value)
    {
        this.extras.put(name, value);
    }

    @Override
    public final void setAmount(Amount amount)
    {
        this.amount = amount;
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        StringBuilder itemBuilder = new StringBuilder();
        // Both null and 0 count as no id, so the server receives an item without one.
        if ((this.favouriteId != null) && (this.favouriteId.longValue() != 0L)) {
            itemBuilder.append(createElement("id", null, null, escape(String.valueOf(this.favouriteId))));
        }
        itemBuilder.append(createElement("title", null, null, escape(this.title)));
        itemBuilder.append(createElement("account", null, null, escape((String) this.extras.get("account"))));

        // amount and to-cur are sent together and only when an Amount was set.
        if (this.amount != null) {
            itemBuilder.append(createElement("amount", null, null, escape(this.amountFormat.format(
                    this.amount.getSum()))));
            itemBuilder.append(createElement("to-cur", null, null, escape(CurrencyResolver.getInstance(context).getCode(
                    this.amount.getCurrency()))));
        }
        itemBuilder.append(createElement("prv", null, null, escape(String.valueOf(this.providerId))));
        // Every extra is sent, including "account", which already has its own element above.
        for (Iterator iterator = this.extras.keySet().iterator(); iterator.hasNext(); ) { String name = (String)iterator.next();
            itemBuilder.append(createExtra(name, escape((String)this.extras.get(name))));
        }
        sb.append(createElement("item-list", null, null, createElement("item", null, null, itemBuilder.toString())));
        return sb.toString();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final void saveLocalData(Account account, Context context) {
        ContentValues values = new ContentValues();
        values.put("provider_id", this.providerId);
        values.put("favourite_id", this.favouriteId);
        if (this.amount != null) {
            // The amount is stored as the same formatted text that is sent, such as "100.00".
            values.put("amount", this.amountFormat.format(this.amount.getSum()));
        }
        values.put("extras", FavouriteUris.extrasToString(this.extras));
        values.put("payment_account", (String) this.extras.get("account"));
        values.put("title", this.title);
        values.put("transliterated_title", Transliterator.transliterate(this.title));

        // Looks up the provider by _id to copy its short_name; if no row matches, provider_name is
        // left out of the values.
        Cursor cursor2 = context.getContentResolver().query(
                ProviderUris.getUri(account), null, "_id = " + this.providerId, null,
                null);
        if (cursor2.moveToFirst()) {
            values.put("provider_name",
                    cursor2.getString(cursor2.getColumnIndex("short_name")));
        }
        cursor2.close();

        // Checking for a row with this favourite_id decides update over insert, so saving the same
        // favourite twice keeps a single row.
        cursor2 = context.getContentResolver().query(FavouriteUris.getUri(account), null,
                "favourite_id = " + this.favouriteId, null, null);
        boolean exist = cursor2.moveToFirst();
        cursor2.close();
        if (exist)
            context.getContentResolver().update(FavouriteUris.getUri(account), values,
                    "favourite_id = " + this.favouriteId, null);
        else {
            context.getContentResolver().insert(FavouriteUris.getUri(account), values);
        }
        // Both dataset URIs are notified because favourites and dashboard items are read from
        // separate URIs.
        context.getContentResolver().notifyChange(
                Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "favourites"), null, false);
        context.getContentResolver().notifyChange(
                Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "dashboard_items"), null, false);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getRequestType() {
        return "add-ab-item";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    public final Amount getAmount() {
        return this.amount;
    }

    public final Long getProviderId() {
        return this.providerId;
    }

    public final HashMap getExtras() {
        return this.extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // favouriteId and providerId are written as primitive longs, so both must be non-null when
        // the object is parceled.
        dest.writeLong(this.favouriteId.longValue());
        dest.writeString(this.title);
        dest.writeLong(this.providerId.longValue());
        dest.writeParcelable(this.amount, flags);
        dest.writeSerializable(this.extras);
    }
}
