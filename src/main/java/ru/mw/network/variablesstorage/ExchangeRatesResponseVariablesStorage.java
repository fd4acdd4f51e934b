/*
 * Stores exchange rates from a response in the rates content provider, replacing the old rows.
 * Each setRates call with a non-null amount inserts one row. The first such call on an instance
 * deletes every existing row before inserting, and that clear happens only once per instance.
 */
package ru.mw.network.variablesstorage;

import android.content.ContentValues;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

import ru.mw.database.RatesTable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.xml.ExchangeRatesRequest;

public class ExchangeRatesResponseVariablesStorage implements ExchangeRatesRequest.ExchangeRatesResponseVariables
{
    private Context context;
    private boolean ratesCleared = false;
    public ExchangeRatesResponseVariablesStorage(Context context)
    {
        this.context = context;
    }

    @Override
    public void deleteStaleRows()
    {

    }

    @Override
    public void setRates(BigDecimal amount, BigDecimal minorAmount, Currency fromCurrency, Currency toCurrency)
    {
        // A null amount skips the call entirely and does not trigger the clear.
        if (amount != null)
        {
            // Old rates are dropped once, before the first new rate is stored
            if (!ratesCleared)
            {
                context.getContentResolver().delete(RatesTable.uri, null, null);
                ratesCleared = true;
            }

            ContentValues values = new ContentValues();
            values.put("rate", amount.toPlainString());
            // A missing minor amount is stored as the string "0" rather than null.
            values.put("rate_qvc", minorAmount != null ? minorAmount.toPlainString() : "0");
            values.put("alpha_from", CurrencyUtils.getCurrencyCode(fromCurrency));
            values.put("alpha_to", CurrencyUtils.getCurrencyCode(toCurrency));
            // Each row is stamped with the current time in milliseconds.
            values.put("updated", new Date().getTime());
            context.getContentResolver().insert(RatesTable.uri, values);
        }
    }
}
