/*
 * Chooses the source for exchange rates: the network when autoupdate is forced or the stored
 * last-update second count is more than fifteen minutes old, otherwise the local rates table.
 */
package ru.mw.repositories.ExchangeRate;

import android.accounts.Account;
import android.content.Context;

import java.util.Date;

import ru.mw.objects.ExchangeRate;
import ru.mw.utils.Utils;

import rx.Observable;

public class ExchangeRateLoader {

    private static final Long cacheTtlSeconds = 900L ;//= 15*60

    public static Observable<ExchangeRate> getExchangeRates(Account account, Context context, boolean autoupdate) {
        Long nowSeconds = new Date().getTime() / 1000;
        // A missing key reads as "0", so a first run always looks stale and goes to the network.
        if (autoupdate || (nowSeconds - Long.valueOf(Utils.getValueByKey(context, "autoupdate_exchange_rate", "0")) > cacheTtlSeconds)) {
            return new NetworkExchangeRateRepository(context, account).getExchangeRates();
        }
        return new LocalExchangeRateRepository(context, account).getExchangeRates();
    }

}
