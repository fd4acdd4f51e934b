/*
 * Carries exactly one favourite payment both ways. As request variables it answers position-0
 * queries for id, title, account, extras, amount and provider. As response variables, addSavedId
 * stores the saved id and writes the favourite into the account's favourites table, taking the
 * provider name from the providers table. It inserts a new row or updates the existing one,
 * depending on whether that favourite_id is already present. The request and addSavedId read the
 * same fields, so the setters and addExtra must run before either of them.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import ru.mw.contentproviders.DatasetProvider;
import ru.mw.database.FavouritesTable;
import ru.mw.database.ProvidersTable;
import ru.mw.moneyutils.Money;
import ru.mw.network.PayableRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.FavouriteSaveRequest;
import ru.mw.utils.Transliterator;

public class FavouriteSaveRequestVariablesStorage implements FavouriteSaveRequest.FavouriteSaveRequestVariables, FavouriteSaveRequest.FavouriteSaveResponseVariables, PayableRequest {

    private Long providerId;
    private Long favouriteId;
    private String title;
    /**
     * Holds free-form payment fields. The "account" key also serves as the payment account in
     * getAccount and in the payment_account column.
     */
    private HashMap<String, String> extras = new HashMap<>();
    private Money amount;
    /**
     * Formats with at least one integer digit and exactly two fraction digits using '.', for
     * example 1234.5 becomes "1234.50" and 0.5 becomes "0.50". The constructor turns grouping off,
     * so no thousands separators are added.
     */
    private NumberFormat amountFormat = new DecimalFormat("#0.00", createFormatSymbols());
    private Account account;
    private Context context;

    public FavouriteSaveRequestVariablesStorage(Account account, Context context) {
        this.account = account;
        this.context = context;
        amountFormat.setGroupingUsed(false);
    }

    /**
     * Starts from the default-locale symbols and forces '.' as both the decimal and the monetary
     * separator, so the output does not depend on the device locale.
     */
    private final static DecimalFormatSymbols createFormatSymbols() {
        DecimalFormatSymbols dcf = new DecimalFormatSymbols();
        dcf.setDecimalSeparator('.');
        dcf.setMonetaryDecimalSeparator('.');
        return dcf;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFavouriteId(Long favouriteId) {
        this.favouriteId = favouriteId;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    @Override
    public void setAmount(Money amount) {
        this.amount = amount;
    }

    @Override
    public void addExtra(String key, String value) {
        this.extras.put(key, value);
    }

    /**
     * Always reports one favourite, so callers only ask for position 0.
     */
    @Override
    public Integer getCount() {
        return 1;
    }

    /**
     * Only position 0 is valid. Any other index throws IllegalArgumentException, and so do the
     * other position getters except hasId.
     */
    @Override
    public Long getId(int position) {
        switch (position) {
            case 0: {
                return favouriteId;
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    /**
     * Ignores position. Both null and 0 count as no id, so the result is true only for a non-null,
     * non-zero id.
     */
    @Override
    public Boolean hasId(int position) {
        return favouriteId != null && favouriteId != 0;
    }

    @Override
    public String getTitle(int position) {
        switch (position) {
            case 0: {
                return this.title;
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    @Override
    public String getAccount(int position) {
        switch (position) {
            case 0: {
                // Null if no "account" extra was added.
                return extras.get("account");
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    @Override
    public Map<String, String> getExtras(int position) {
        switch (position) {
            case 0: {
                return this.extras;
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    @Override
    public Boolean hasAmount(int position) {
        switch (position) {
            case 0: {
                return this.amount != null;
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    @Override
    public Money getAmount(int position) {
        switch (position) {
            case 0: {
                return this.amount;
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    @Override
    public Long getProviderId(int position) {
        switch (position) {
            case 0: {
                return this.providerId;
            }
            default: {
                throw new IllegalArgumentException("This implementation supports only one Favourite(position=0). Yet position " + position + " is requested.");
            }
        }
    }

    /**
     * Overwrites favouriteId first, because the lookup and the update below select rows by this
     * new id.
     */
    @Override
    public void addSavedId(Long favouriteId) {
        this.favouriteId = favouriteId;

        ContentValues values = new ContentValues();
        values.put("provider_id", providerId);
        values.put("favourite_id", favouriteId);
        // The amount column is left out when no amount is set, and the sum is formatted with
        // amountFormat, for example "150.00".
        if (this.amount != null)
            values.put("amount", amountFormat.format(this.amount.getSum()));
        // The extras map is flattened into one column by FavouritesTable.joinMap, and the account
        // extra is also copied into its own column.
        values.put("extras", FavouritesTable.joinMap(this.extras));
        values.put("payment_account", this.extras.get("account"));
        values.put("title", title);
        // A transliterated copy of the title is stored next to the original.
        values.put("transliterated_title", Transliterator.transliterate(title));

        // The provider name comes from short_name in the matching providers row. If no row
        // matches, provider_name is omitted from the values.
        Cursor cursor = context.getContentResolver().query(ProvidersTable.getUriForAccount(account), null, "_id = " + providerId, null, null);
        if (cursor.moveToFirst())
            values.put("provider_name", cursor.getString(cursor.getColumnIndex("short_name")));
        cursor.close();

        // Looks for an existing row with this favourite_id to choose between insert and update, so
        // saving the same id again updates one row instead of adding a second.
        boolean insertMode = true;
        cursor = context.getContentResolver().query(FavouritesTable.getUriForAccount(account), null, "favourite_id = " + this.favouriteId, null, null);
        if (cursor.moveToFirst())
            insertMode = false;
        cursor.close();

        if (insertMode)
            context.getContentResolver().insert(FavouritesTable.getUriForAccount(account), values);
        else
            context.getContentResolver().update(FavouritesTable.getUriForAccount(account), values, "favourite_id = " + this.favouriteId, null);
    }

    /**
     * Notifies observers of the favourites and dashboard_items paths under
     * DatasetProvider.CONTENT_URI so those lists reload after the save.
     */
    @Override
    public void deleteStaleRows() {
        context.getContentResolver().notifyChange(Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "favourites"), null, false);
        context.getContentResolver().notifyChange(Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "dashboard_items"), null, false);
    }
}
