/*
 * Chooses between the database and network exchange-rate stores. The database copy is used only
 * when the caller does not force the network and the time saved under "autoupdate_exchange_rate"
 * is no more than 15 minutes old.
 */
package ru.mw.repositories.ExchangeRate;

import android.accounts.Account;
import android.content.Context;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import ru.mw.objects.ExchangeRate;
import ru.mw.utils.Utils;

import rx.Observable;

public class ExhcangeRateDataStoreFactory {
    private static final Long CACHE_TTL_SECONDS = TimeUnit.MINUTES.toSeconds(15);

    public static Observable<ExchangeRate> getExchangeRates(Account account, Context context, boolean forceNetwork) {
        Long currentTime = new Date().getTime() / 1000;
        // Both times are in seconds. For example, saved 1000 and now 1900 gives 900 ≤ 900, so the
        // database is used; the default "0" makes the gap huge and forces the network.
        if (!forceNetwork && currentTime - Long.valueOf(Utils.getPreferenceValue(context, "autoupdate_exchange_rate", "0")) <= CACHE_TTL_SECONDS) {
            return new DatabaseExchangeRateDataStore(context, account).getExchangeRates();
        } else {
            return new NetworkExchangeRateDataStore(context, account).getExchangeRates();
        }
    }
}
