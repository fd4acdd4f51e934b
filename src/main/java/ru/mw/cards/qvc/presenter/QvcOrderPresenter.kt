/*
 * Drives a card-order screen: attaching the view dispatches an AliasProvider action carrying the
 * view's card alias, and bindActions turns each such action into a model.orderQvc request. Each
 * request stream first emits a loading state, then maps every result to a view state, or turns a
 * failure into an error state. switchMap drops an unfinished request when a newer alias action
 * arrives. Mapping a result can also call back into the view to select the card or to start
 * payment.
 */
package ru.mw.cards.qvc.presenter

import app.welrarix.QvcOrderService
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.marker2.RuntimeMarkerB
import app.cards.order.OrderViewState
import app.cards.order.OrderView
import ru.mw.cards.list.api.dto.CardOperationResult
import ru.mw.cards.ordering.dto.OrderStatusV2
import ru.mw.error.ThrowableResolved
import ru.mw.mvi.MviPresenter

@RuntimeMarkerB
class QvcOrderPresenter @Inject constructor(
    val model: QvcOrderService,
) : MviPresenter<OrderView, OrderViewState>() {

    override fun onViewAttached() {
        super.onViewAttached()
        // This runs on every attach, so re-attaching starts a new order request and switchMap
        // disposes the earlier one.
        loadByCardAlias(mView.getCardAlias())
    }

    override fun bindActions() {
        mergeActions(
            bindAction(OrderView.AliasProvider::class.java)
                .switchMap { loadOrder(it.cardAlias) }
        )
    }

    /**
     * startWith puts the loading state ahead of any result. onErrorReturn ends the stream with an
     * error state, so a failure never reaches mergeActions.
     */
    private fun loadOrder(alias: String) = model.orderQvc(alias)
        .observeOn(AndroidSchedulers.mainThread())
        .map(::mapToViewState)
        .onErrorReturn(::toErrorState)
        .startWith(
            OrderViewState(
                orderResult = null,
                isLoading = true,
                error = null,
            )
        )
        .observeOn(AndroidSchedulers.mainThread())

    fun loadByCardAlias(cardAlias: String) {
        dispatch(OrderView.AliasProvider(cardAlias))
    }

    override fun getMviView(): MviPresenter.Renderer<OrderViewState> = mView

    /**
     * The match is on the status string. A status equal to OrderStatusV2.COMPLETED.toString()
     * selects the card. Any unlisted or unknown status gives a generic error state with a null
     * result.
     */
    private fun toViewState(operationResult: CardOperationResult): OrderViewState = when (operationResult.status) {
        OrderStatusV2.COMPLETED.toString() -> {
            // The view callback fires while mapping, before the returned state is rendered. It
            // runs on the main thread because of the preceding observeOn.
            mView.onCardSelected(operationResult.cardId)
            OrderViewState(
                orderResult = operationResult,
                isLoading = false,
                error = null,
            )
        }
        // The view is asked to pay for this order using its id, card id and price. The state still
        // keeps the result.
        OrderStatusV2.PAYMENT_REQUIRED.toString() -> {
            mView.submitPayment(
                operationResult.id,
                operationResult.cardId,
                operationResult.price,
            )
            OrderViewState(
                orderResult = operationResult,
                isLoading = false,
                error = null,
            )
        }
        else -> OrderViewState(
            orderResult = null,
            isLoading = false,
            error = ThrowableResolved(
                "Что-то пошло не так. Пожалуйста, попробуйте позже."
            )
        )
    }

    private fun mapToViewState(operationResult: CardOperationResult): OrderViewState {
        return toViewState(operationResult)
    }

    /**
     * The throwable is passed to the view unchanged.
     */
    private fun toErrorState(error: Throwable): OrderViewState {
        return OrderViewState(
                    orderResult = null,
                    isLoading = false,
                    error = error
        )
    }

}
