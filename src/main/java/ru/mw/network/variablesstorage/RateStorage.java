/*
 * Writes cross rates from a rates reply into the rates content table, replacing the table's
 * earlier contents when this instance receives its first rate.
 */
package ru.mw.network.variablesstorage;

import android.content.ContentValues;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

import ru.mw.database.RatesTable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCrossRatesRequest.CrossRatesCallback;

public class RateStorage implements CrossRatesCallback {

    private Context context;
    private boolean ratesCleared = false;

    public RateStorage(Context context) {
        this.context = context;
    }

    @Override
    public void onCrossRates(BigDecimal sum, BigDecimal qvcsum, Currency alphaFrom, Currency alphaTo) {
        // A null sum is skipped entirely and does not clear the table.
        if (sum != null) {
            // The table is emptied only once per instance, so later rates are added next to the
            // first instead of deleting it.
            if (!ratesCleared) {
                context.getContentResolver().delete(RatesTable.uri, null, null);
                ratesCleared = true;
            }
            final ContentValues values = new ContentValues();
            // toPlainString avoids exponent form, so 1E+2 is stored as "100"; a missing QVC rate
            // is stored as "0".
            values.put("rate", sum.toPlainString());
            values.put("rate_qvc", qvcsum != null ? qvcsum.toPlainString() : "0");
            values.put("alpha_from", CurrencyUtils.getCurrencyCode(alphaFrom));
            values.put("alpha_to", CurrencyUtils.getCurrencyCode(alphaTo));
            // Timestamp in milliseconds since the epoch.
            values.put("updated", new Date().getTime());
            context.getContentResolver().insert(RatesTable.uri, values);
        }
    }

    @Override
    public void deleteUnlisted() {
    }

}
