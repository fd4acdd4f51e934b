/*
 * Sends events for the unbinding screen under one fixed event name, and only category, action and
 * label tell them apart. The stored card alias goes out as the event value. With a null analytics
 * every call is a no-op.
 */
package ru.mw.landaza.unbinding.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class LandaZaUnbindingAnalytics(
    private val analytics: KNWalletAnalytics?
) {
    companion object {
        private const val EVENT_NAME = "Отвязка от Mir Pay"
    }

    /**
     * Stays null until updateCardAlias is called, and until then every event is sent with a null
     * value.
     */
    var cardAlias : String? = null

    fun updateCardAlias(cardAlias: String) {
        this.cardAlias = cardAlias
    }

    private fun sendEvent(
        category: String? = null,
        action: String? = null,
        label: String? = null,
        value: String? = null,
        params: Map<String, String>? = null) {
        analytics?.event(EVENT_NAME, category, action, label, value, params)
    }

    fun clickBack() {
        sendEvent("Click","Button", "Назад", cardAlias)
    }

    fun clickGoToLandaZa() {
        sendEvent("Click","Button", "Перейти в Mir Pay", cardAlias)
    }

    fun openPage() {
        sendEvent("Open","Page", null, cardAlias)
    }
}
