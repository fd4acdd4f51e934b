/*
 * Contract for ordering a card by alias, emitting the operation result as an Observable.
 */
package app.welrarix

import io.reactivex.Observable
import ru.mw.cards.list.api.dto.CardOperationResult

interface QvcOrderService {
    fun orderQvc(cardAlias: String): Observable<CardOperationResult>
}
