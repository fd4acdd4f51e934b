/*
 * Builds the body and buy-button texts for a card-ordering screen from a price fetched by
 * model.getQvcHistory(alias). Before any price arrives it emits default texts with isLoading true.
 * Each emitted price is turned into priced texts. A failure falls back to the default texts with
 * no error attached, so the screen shows defaults rather than an error. All texts come from string
 * resources through AppHolder's global context.
 */
package ru.mw.cards.qvc.presenter

import app.welrarix.QvcHistoryService
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import app.marker2.RuntimeMarkerB
import app.cards.order.OrderCardView
import ru.mw.R
import ru.mw.history.api.Money2
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

/**
 * Amounts that Utils.isIntegerValue accepts are formatted with zero fraction digits from
 * toMoneyValue's currency and sum. Any other amount falls back to Money2.toString.
 */
fun Money2.toStringZeroFractionDigit(): String = if (Utils.isIntegerValue(amount)) {
    Utils.formatCurrencyWithDigits(
        this.toMoneyValue().currency, this.toMoneyValue().sum,
        0
    )
} else {
    this.toString()
}

@RuntimeMarkerB
class QvcRouterPresenter @Inject constructor(
    @Named("qvc_alias_for_order")
    val alias: String,
    val model: QvcHistoryService,
) : MviPresenter<OrderCardView, QvcRouterPresenter.ViewState>() {

    override fun bindActions() {
        // onErrorReturn comes after startWith, so the loading state has already been emitted when
        // an error replaces the rest of the stream.
        mergeActions(
            model.getQvcHistory(alias)
                .map(::mapPriceLoaded)
                .startWith(
                    ViewState(RouterViewData(buildBodyText(null), buildButtonText(null)), true, null)
                )
                .onErrorReturn(::mapPriceError)
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    override fun getMviView(): MviPresenter.Renderer<ViewState> = mView

    private fun mapPriceLoaded(price: Money2): ViewState {
        return ViewState(RouterViewData(buildBodyText(price), buildButtonText(price)), false, null)
    }

    private fun buildButtonText(price: Money2?): String = if (price != null) {
        AppHolder.getContext().getString(R.string.qvc_router_button_with_price, price.toStringZeroFractionDigit())
    } else {
        AppHolder.getContext().getString(R.string.qvc_router_button_default)
    }

    private fun buildBodyText(price: Money2?): String =
        if (price != null) {
            AppHolder.getContext().getString(R.string.qvc_router_body_with_price, price.toStringZeroFractionDigit())
        } else {
            AppHolder.getContext().getString(R.string.qvc_router_body_default)
        }

    /**
     * The error is not passed on: the result matches the initial state except that isLoading is
     * false.
     */
    private fun mapPriceError(error: Throwable): ViewState {
        return ViewState(RouterViewData(buildBodyText(null), buildButtonText(null)), false, null)
    }

    data class RouterViewData(
        val bodyText: String,
        val buyButtonText: String,
    )

    /**
     * Every state this presenter builds carries non-null data.
     */
    data class ViewState(
        val data: RouterViewData?,
        override val isLoading: Boolean,
        override val error: Throwable?,
    ) : LoadState(isLoading, error)
}
