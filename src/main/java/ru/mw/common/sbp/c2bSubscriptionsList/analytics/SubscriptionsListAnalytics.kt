/*
 * Records analytics for the SBP C2B list of bound merchants under one fixed screen name. Public
 * methods turn screen opens, errors, list display, deletions and user actions into event action,
 * category and label strings, then pass them to sendEvent. When analytics is null, nothing is
 * recorded.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListAction

class SubscriptionsListAnalytics(
    val analytics: KNWalletAnalytics?
) {
    private val listScreenName = "СБП С2B: список магазинов"

    fun trackError(errorMessage: String) {
        sendEvent(
            screenName = listScreenName,
            actKnm = "Show",
            actElemType = "Error",
            actElemName = errorMessage
        )
    }

    /**
     * Load sends no event. Every other action becomes a Button click whose label is the Russian
     * button text shown to the user.
     */
    fun trackAction(action: SbpC2BSubscriptionsListAction) {
        when(action) {
            is SbpC2BSubscriptionsListAction.Load -> return

            is SbpC2BSubscriptionsListAction.Close -> sendButtonClick("Закрыть")

            is SbpC2BSubscriptionsListAction.Refresh -> sendButtonClick("Обновить")

            is SbpC2BSubscriptionsListAction.DeleteRequest -> sendButtonClick("Удалить подписку")

            is SbpC2BSubscriptionsListAction.DeleteConfirmation -> sendButtonClick("Да, отвязать")
        }
    }

    fun trackScreenOpened() {
        sendEvent(
            screenName = listScreenName,
            actKnm = "Open",
            actElemType = "Page",
            actElemName = null
        )
    }

    /**
     * The label carries the list size as a string, so three merchants send "3" and an empty list
     * sends "0".
     */
    fun trackMerchantListShown(listSize: Int) {
        sendEvent(
            screenName = listScreenName,
            actKnm = "Show",
            actElemType = "merchantList",
            actElemName = listSize.toString()
        )
    }

    fun trackMerchantDeleted(merchantName: String) {
        sendEvent(
            screenName = listScreenName,
            actKnm = "Delete",
            actElemType = "Field",
            actElemName = merchantName
        )
    }

    /**
     * All button clicks go through here, so they share the list screen name and the Click and
     * Button labels.
     */
    private fun sendButtonClick(buttonName: String) {
        sendEvent(
            screenName = listScreenName,
            actKnm = "Click",
            actElemType = "Button",
            actElemName = buttonName
        )
    }

    /**
     * Unlike the binding screen analytics, no event value or details are sent, so events carry no
     * merchant name or source. A null analytics drops the event.
     */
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
}
