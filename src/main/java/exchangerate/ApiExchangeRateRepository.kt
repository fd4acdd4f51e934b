/*
 * Adapts the API's RxJava 1 exchange-rate stream into an RxJava 2 Observable.
 */
package exchangerate

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.objects.ExchangeRate
import ru.mw.sinaprender.foosinap.ElmevikFullApi

class ApiExchangeRateRepository(private val fooApi: ElmevikFullApi) : ExchangeRateRepository {
    override fun getExchangeRates(): Observable<ExchangeRate> {
        // subscribeOn moves the subscription, and so the request, onto the IO scheduler instead of
        // the caller's thread.
        return RxJavaInterop.toV2Observable(fooApi.exchangeRates2).subscribeOn(Schedulers.io())
    }

}
