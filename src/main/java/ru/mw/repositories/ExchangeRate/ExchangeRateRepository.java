/*
 * Contract for sources that emit a set of exchange rates as an Observable.
 */
package ru.mw.repositories.ExchangeRate;

import ru.mw.objects.ExchangeRate;

import rx.Observable;

public interface ExchangeRateRepository {
   Observable<ExchangeRate> getExchangeRates();
}
