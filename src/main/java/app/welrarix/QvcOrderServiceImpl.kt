/*
 * Orders a card in two server calls: it creates an order for the alias under the session's
 * account, then submits that order by the id it returned. The RxJava 1 stream from the service is
 * converted to RxJava 2 and subscribed on the io scheduler.
 */
package app.welrarix

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.dto.CardOperationResult
import ru.mw.cards.ordering.api.WelraRixService
import ru.mw.cards.ordering.dto.OrderQvcRequest

class QvcOrderServiceImpl(val cardsOrderingApi: WelraRixService,
                          val accountStorage: AuthSession):QvcOrderService {
    override fun orderQvc(cardAlias: String):Observable<CardOperationResult> {
        return RxJavaInterop.toV2Observable(
                cardsOrderingApi.createQvcOrder(accountStorage.accountDigits, OrderQvcRequest(cardAlias))
                        .switchMap {
                            // accountDigits is read again when the submit runs, not captured when
                            // the order was created.
                            cardsOrderingApi.submitOrder(accountStorage.accountDigits, it.id)
                        })
                .subscribeOn(Schedulers.io())
    }
}
