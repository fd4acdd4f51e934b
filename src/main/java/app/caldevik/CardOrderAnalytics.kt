/*
 * Reports each card-order action as an analytics event, with every event sharing one event name
 * and carrying the card alias as its value.
 */
package app.caldevik

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class CardOrderAnalytics(val analytics: KNWalletAnalytics) : CardOrderActions {

    override fun close(cardAlias: String) {
        analytics.event(
            eventName,
            "Click",
            "Button",
            "Закрыть",
            cardAlias
        )
    }


    override fun next(cardAlias: String) {
        analytics.event(
            eventName,
            "Click",
            "Button",
            "Далее",
            cardAlias
        )
    }


    override fun backToData(cardAlias: String) {
        analytics.event(
            eventName,
            "Click",
            "Button",
            "Назад к данным",
            cardAlias
        )
    }

    /**
     * Passes cardAlias by name as eventValue, so the label argument the clicks fill in is left to
     * its default.
     */
    override fun openPage(cardAlias: String) {
        analytics.event(
            eventName,
            "Open",
            "Page",
            eventValue = cardAlias
        )
    }

    companion object {
        /**
         * Sent as the first argument of all four events.
         */
        const val eventName = "Заказ карты: подтверждение контактного номера"
    }
}
