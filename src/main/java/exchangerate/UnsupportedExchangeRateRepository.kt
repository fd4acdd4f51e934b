/*
 * Implements ExchangeRateRepository without any data source of its own.
 */
package exchangerate

import io.reactivex.Observable
import ru.mw.objects.ExchangeRate

class UnsupportedExchangeRateRepository : ExchangeRateRepository {
    override fun getExchangeRates(): Observable<ExchangeRate> {
        TODO("not implemented")
    }

}
