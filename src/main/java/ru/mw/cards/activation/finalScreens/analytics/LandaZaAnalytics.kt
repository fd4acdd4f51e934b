/*
 * Turns final-screen actions into analytics events, each tagged with the card type, and for clicks
 * and the banner also with an SA_CM2 source label. dispatch sends each action to exactly one
 * tracker, and the CardType action must come first because every other tracker reads cardType.
 * Showing the banner switches the source label, so clicks tracked after it report the new label.
 * When analytics is null, nothing is sent.
 */
package ru.mw.cards.activation.finalScreens.analytics

import ru.mw.cards.activation.finalScreens.viewModel.FinalCardAction
import ru.mw.common.analytics.wallet.KNWalletAnalytics

class LandaZaAnalytics(
        private val analytics: KNWalletAnalytics?
) {
    private var SOURCE = "Привязка к LandaZa"

    /**
     * Set only by onCardActivated; because it is lateinit, reading it before that throws.
     */
    lateinit var cardType: String

    private fun trackCloseClick() {
        sendEvent(
                event = cardType,
                eventCategory = "Click",
                eventAction = "Button",
                eventLabel = "Вернуться к картам",
                eventDetail = "Закрыть",
                params = mapOf("SA_CM2" to SOURCE)
        )
    }

    private fun trackConnectClick() {

        sendEvent(
                event = cardType,
                eventCategory = "Click",
                eventAction = "Button",
                eventLabel = "Подключиться к LandaZa",
                eventDetail = "Подключить",
                params = mapOf("SA_CM2" to SOURCE)
        )

    }

    private fun trackBannerShown() {
        SOURCE = "Привязка к LandaZa доступна"

        sendEvent(
                event = cardType,
                eventCategory = "Show",
                eventAction = "Banner",
                eventLabel = "Баннер для подключения к LandaZa",
                params = mapOf("SA_CM2" to SOURCE)

        )

    }

    /**
     * The page-open event uses the parameter directly, so it is sent before cardType is stored on
     * the next line.
     */
    private fun onCardActivated(cardType: String) {

        sendEvent(
                event = cardType,
                eventCategory = "Open",
                eventAction = "Page",
                eventLabel = "Карта выпущена / активирована"
        )

        this.cardType = cardType

    }

    fun dispatch(action: FinalCardAction) {
        when (action) {
            is FinalCardAction.Close -> trackCloseClick()
            is FinalCardAction.Open -> trackConnectClick()
            is FinalCardAction.ShowBanner -> trackBannerShown()
            is FinalCardAction.CardType -> onCardActivated(action.cardType)
        }
    }

    /**
     * Every argument defaults to null, so each tracker passes only the fields it fills in.
     */
    private fun sendEvent(event: String? = null, eventCategory: String? = null, eventAction: String? = null, eventLabel: String? = null, eventDetail: String? = null, params: Map<String, String>? = null) {
        analytics?.event(event, eventCategory, eventAction, eventLabel, eventDetail, params)
    }

}
