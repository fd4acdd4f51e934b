package ru.mw.landaza.unbinding.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class LandaZaUnbindingResultAnalytics(
    private val analytics: KNWalletAnalytics?
) {
    companion object {
        /**
         * Shares its event name with LandaZaUnbindingAnalytics, so only category, action and label
         * tell the two screens apart.
         */
        private const val EVENT_NAME = "Отвязка от Mir Pay"
    }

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
        // Does nothing when analytics is null.
        analytics?.event(EVENT_NAME, category, action, label, value, params)
    }

    fun openPageSuccess() {
        sendEvent("Open","Page", "Success", cardAlias)
    }
}
