/*
 * Emits one fixed, completed card operation result with set ids and a zero Money2 amount, after a
 * 400 ms delay on the io scheduler, without contacting any server; the alias argument is ignored.
 */
package app.welrarix

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.cards.list.api.dto.CardOperationResult
import ru.mw.cards.ordering.dto.OrderStatusV2
import ru.mw.history.api.Money2
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class StubQvcOrderService:QvcOrderService {
    override fun orderQvc(cardAlias: String): Observable<CardOperationResult> {
        return Observable.just(CardOperationResult(
                1234L,
                1234L,
                "7c0f6dfa-bc1a-4e4a-8aea-0f7affa97ef6",
                Money2(BigDecimal.valueOf(0L), 643),
                OrderStatusV2.COMPLETED.toString()))
                .delay(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
    }
}
