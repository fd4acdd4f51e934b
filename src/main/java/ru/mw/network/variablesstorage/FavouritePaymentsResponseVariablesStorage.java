/*
 * Stores favourite payments from a response in the per-account favourites table, then drops rows
 * the response did not include. insertFavourite writes one row per favourite and records the row
 * id the provider returns. removeStaleFavourites must run after all inserts: it deletes rows whose
 * _id is not among the recorded ids, then notifies favourites and dashboard observers.
 * findRootProviderId is a static helper that walks provider groups up to the top one.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.database.FavouritesTable;
import ru.mw.database.ProvidersTable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;

public class FavouritePaymentsResponseVariablesStorage
{

    /**
     * Row ids from each insert, in insertion order; removeStaleFavourites keeps only these rows.
     */
    private ArrayList<Long> favouriteIds = new ArrayList<>();
    private Account account;
    private Context context;
    public FavouritePaymentsResponseVariablesStorage(Account account, Context context)
    {
        super();
        this.account = account;
        this.context = context;
    }

    public void insertFavourite(Long id, String title, Long providerId, String providerName, String paymentAccount, Currency fromCurrency, Money amount,
                                HashMap<String, String> extras, String schedule, String nextPaymentDate, Boolean isLastDay)
    {
        ContentValues values = new ContentValues();
        values.put("favourite_id", id);
        values.put("title", title);
        values.put("provider_id", providerId);
        values.put("provider_name", providerName);
        values.put("payment_account", paymentAccount);
        // Currencies are stored by numeric code, and to_currency is taken from the amount's
        // currency, not from fromCurrency.
        values.put("from_currency", CurrencyUtils.getNumericCode(fromCurrency));
        values.put("to_currency", CurrencyUtils.getNumericCode(amount.getCurrency()));
        values.put("amount", amount.getSum().toPlainString());
        values.put("extras", FavouritesTable.joinMap(extras));
        values.put("schedule_status", schedule);
        if (nextPaymentDate != null)
            values.put("nextPaymentDate", nextPaymentDate);
        // A null isLastDay counts as false and is stored as 0.
        if (isLastDay != null && isLastDay)
            values.put("isLastDay", 1);
        else
            values.put("isLastDay", 0);

        values.put("root_provider_id", findRootProviderId(providerId, context, account.name));

        Uri uri = context.getContentResolver().insert(FavouritesTable.getUriForAccount(account), values);

        // The new row id is read from the last path segment of the URI that insert returns, so
        // that URI must end in a numeric id or Long.valueOf throws.
        favouriteIds.add(Long.valueOf(uri.getLastPathSegment()));
    }

    /**
     * Follows group_id up the account's provider table until it reaches a provider whose group_id
     * is 0 or -100, and returns that provider's _id. For example, if provider 5 has group_id 3 and
     * provider 3 has group_id 0, the result is 3. If a lookup finds no row, the loop stops and
     * returns 0, even part way up the chain.
     */
    @NonNull
    public static Long findRootProviderId(Long providerId, Context context, String accountName)
    {
        Long result = 0L;

        Cursor providerNameCursor;
        Long tempProviderId = providerId;
        boolean rootProviderFound = false;
        // Follow the group_id chain upwards until a provider without a parent group (0 or -100) is reached
        while (!rootProviderFound)
        {
            // The account name is URI-encoded into the path, and the selection picks the single
            // row with the current _id.
            providerNameCursor = context.getContentResolver().query(ProvidersTable.getUriForSegment(Uri.encode(accountName)),
                    new String[] { "_id", "group_id" }, "_id = " + tempProviderId, null, null);
            if (providerNameCursor.moveToFirst())
            {
                if(providerNameCursor.getLong(providerNameCursor
                        .getColumnIndex("group_id")) != 0 && providerNameCursor.getLong(providerNameCursor
                        .getColumnIndex("group_id")) !=
                        -100)
                {
                    tempProviderId = providerNameCursor.getLong(providerNameCursor
                            .getColumnIndex("group_id"));
                }
                else
                {
                    result = providerNameCursor.getLong(providerNameCursor
                            .getColumnIndex("_id"));
                    rootProviderFound = true;
                }
            }
            else
                rootProviderFound = true;
            // Each cursor is closed before the next query in the walk.
            providerNameCursor.close();
        }
        return result;
    }

    public void removeStaleFavourites(boolean removeStaleFavourites)
    {
        StringBuilder sb = new StringBuilder();
        // Builds a clause such as "_id NOT IN (4, 7, 9)" from the recorded ids.
        sb.append("_id").append(" NOT IN (");
        for (int i = 0; i < favouriteIds.size(); i++)
        {
            sb.append(String.valueOf(favouriteIds.get(i)));
            if (i < favouriteIds.size() - 1)
                sb.append(", ");
        }
        sb.append(")");
        // Nothing is deleted when no ids were recorded or the flag is false, so an empty response
        // never clears the table; observers are notified in every case.
        if (!favouriteIds.isEmpty() && removeStaleFavourites)
            context.getContentResolver().delete(FavouritesTable.getUriForAccount(account), sb.toString(), null);

        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
    }
}
