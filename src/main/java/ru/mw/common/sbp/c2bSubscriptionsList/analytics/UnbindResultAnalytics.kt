/*
 * Records analytics for the merchant unbinding result screen. Each method sends one event through
 * sendEvent with the shared result screen name, using the constants in the companion. A null
 * analytics turns every call into a no-op.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class UnbindResultAnalytics(
    val analytics: KNWalletAnalytics?
) {

     fun trackReturnClick() {
        sendEvent(
            screenName = resultScreenName,
            actKnm = "Click",
            actElemType = "Button",
            actElemName = returnButtonName
        )
    }

     /**
      * Open sends a null label, while the Show events send an empty string, so the two leave
      * different labels in the data.
      */
     fun trackScreenOpened() {
        sendEvent(
            screenName = resultScreenName,
            actKnm = "Open",
            actElemType = "Page",
            actElemName = null
        )
    }

     fun trackScreenShown() {
        sendEvent(
            screenName = resultScreenName,
            actKnm = "Show",
            actElemType = "Page",
            actElemName = emptyLabel
        )
    }

     /**
      * This sends exactly the same event as trackScreenShown. A later show can't be told apart
      * from the first by its payload.
      */
     fun trackScreenShownAgain() {
        sendEvent(
            screenName = resultScreenName,
            actKnm = "Show",
            actElemType = "Page",
            actElemName = emptyLabel
        )
    }

    private fun sendEvent(
        screenName: String? = null,
        actKnm: String? = null,
        actElemType: String? = null,
        actElemName: String? = null
    ) {
        analytics?.event(
            screenName = screenName,
            eventAction = actKnm,
            eventCategory = actElemType,
            eventLabel = actElemName,
        )
    }

    /**
     * These constants are public, so code outside the class can read the same screen and button
     * strings.
     */
    companion object {
        const val resultScreenName = "СБП С2B: результирующий экран отвязки мерчанта"
        const val emptyDetails = ""
        const val emptyLabel = ""
        const val returnButtonName = "Вернуться к списку подписок магазинов"
    }
}
