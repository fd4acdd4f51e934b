/*
 * Abstracts where exchange rates come from, as an RxJava 2 stream of ExchangeRate.
 */
package exchangerate

import io.reactivex.Observable
import ru.mw.objects.ExchangeRate

interface ExchangeRateRepository {

    fun getExchangeRates(): Observable<ExchangeRate>
}
