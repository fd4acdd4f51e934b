package app.cards.order

import ru.mw.cards.list.api.dto.CardOperationResult
import ru.mw.mvi.LoadState

class OrderViewState(
        private val orderResult: CardOperationResult?,
        private val isLoading: Boolean,
        private val error: Throwable?
) : LoadState(isLoading, error) {

    /**
     * Return the constructor values, the same ones passed to LoadState.
     */
    override fun getError(): Throwable? {
        return error
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    /**
     * May be null whether or not loading or error is set.
     */
    fun getOrderResult(): CardOperationResult? {
        return orderResult
    }


}
