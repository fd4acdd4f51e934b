/*
 * Records analytics events for one screen. Each public handler sends a fixed action, category and
 * label under ANALYTICS_CATEGORY, with the current cardAlias in the field-name slot and a null
 * field value. Set cardAlias, directly or through updateCardAlias, before the handlers fire, or
 * events carry null there. With a null analytics instance nothing is sent.
 */
package ru.mw.landaza.binding.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class LandaZaBindingAnalytics(private val analytics: KNWalletAnalytics?) {

    companion object {
        private const val ANALYTICS_CATEGORY = "Привязка к Mir Pay"
    }

    var cardAlias: String? = null
        set(value) {
            field = value
        }

    fun onPrimaryButtonClicked() {
        sendEvent("Click", "Button", "Подключить", cardAlias, null)
    }

    fun onSecondaryButtonClicked() {
        sendEvent("Click", "Button", "Подробнее", cardAlias, null)
    }

    fun onPageOpened() {
        sendEvent("Open", "Page", null, cardAlias, null)
    }

    fun onAlertShown(action: String? = "") {
        sendEvent("Show", "Alert", action, cardAlias, null)
    }

    fun updateCardAlias(cardAlias: String) {
        this.cardAlias = cardAlias
    }

    private fun sendEvent(eventAction: String? = null, eventCategory: String? = null, eventLabel: String? = null, fieldName: String? = null, fieldValue: Map<String, String>? = null){
        analytics?.event(ANALYTICS_CATEGORY, eventAction, eventCategory, eventLabel,  fieldName, fieldValue)
    }
}
