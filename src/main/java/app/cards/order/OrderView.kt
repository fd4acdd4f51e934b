/*
 * Contract for the order screen view, which renders OrderViewState, supplies the card alias,
 * submits a payment and reports which card was selected. AliasProvider wraps a fixed alias as a
 * one-item event stream.
 */
package app.cards.order

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.history.api.Money2
import ru.mw.mvi.MviPresenter

interface OrderView : MviPresenter.MviView<OrderViewState> {
    fun getCardAlias(): String
    fun submitPayment(id: String, cardId: Long?, price: Money2?)
    fun onCardSelected(cardId: Long?)
    class AliasProvider(val cardAlias: String) : EventSource<String> {
        override fun events(): Observable<String> {
            return Observable.just(cardAlias)
        }
    }
}
