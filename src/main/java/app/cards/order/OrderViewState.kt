/*
 * Holds the order screen's state: the card operation result, plus the loading flag and error
 * passed on to LoadState.
 */
package app.cards.order

import ru.mw.cards.list.api.dto.CardOperationResult
import ru.mw.mvi.LoadState

class OrderViewState(
        private val orderResult: CardOperationResult?,
        override val isLoading: Boolean,
        override val error: Throwable?
) : LoadState(isLoading, error) {

    fun getOrderResult(): CardOperationResult? {
        return orderResult
    }


}
