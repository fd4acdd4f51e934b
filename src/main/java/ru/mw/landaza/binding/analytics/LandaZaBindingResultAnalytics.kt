/*
 * Records analytics events for the binding result screen under SCREEN_NAME, tagging each with the
 * current cardAlias in the field-name slot. onBindResult stores the alias and turns the result
 * into a status string, which onScreenOpened then sends as its label. It should therefore be
 * called first; otherwise the open event has a null label and alias.
 */
package ru.mw.landaza.binding.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.landaza.binding.view.LandaZaBindingResultFragment

class LandaZaBindingResultAnalytics(private val analytics: KNWalletAnalytics?) {

    companion object {
        private const val SCREEN_NAME = "Результирующий экран - Привязка к Mir Pay"
    }

    var cardAlias: String? = null
        set(value) {
            field = value
        }

    var bindResultStatus: String? = null
        set(value) {
            field = value
        }

    fun onCloseButtonClicked() {
        sendEvent("Click", "Button", "Закрыть", cardAlias, null)
    }

    fun onReturnToCardClicked() {
        sendEvent("Click", "Button", "Вернуться к карте", cardAlias, null)
    }

    fun onMainButtonClicked() {
        sendEvent("Click", "Button", "На главную ", cardAlias, null)
    }

    fun onScreenOpened() {
        sendEvent("Open", "Page", bindResultStatus, cardAlias, null)
    }

    /**
     * Maps each result value to a string of the same name. For example, ErrorAlreadyBind sets
     * bindResultStatus to "ErrorAlreadyBind", and a later onScreenOpened sends Open, Page,
     * "ErrorAlreadyBind".
     */
    fun onBindResult(cardAlias: String, bindResult: LandaZaBindingResultFragment.BindResult) {
        this.cardAlias = cardAlias

        when (bindResult) {
            LandaZaBindingResultFragment.BindResult.Error -> bindResultStatus = "Error"
            LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind -> bindResultStatus =
                "ErrorAlreadyBind"
            LandaZaBindingResultFragment.BindResult.Success -> bindResultStatus = "Success"
        }
    }

    private fun sendEvent(eventAction: String? = null, eventCategory: String? = null, eventLabel: String? = null, fieldName: String? = null, fieldValue: Map<String, String>? = null){
        analytics?.event(SCREEN_NAME, eventAction, eventCategory, eventLabel,  fieldName, fieldValue)
    }
}
