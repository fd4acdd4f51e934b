/*
 * Turns SBP me2me withdrawal screen actions into analytics events sent to an optional wallet
 * analytics sink, so every call does nothing when the sink is null. Confirmation-screen events
 * share one leading label and result-screen events use another. The two action trackers map each
 * sealed action to an event, category and attribute triple. The other methods send fixed values
 * plus amount, operation id and card or bank details.
 */
package app.sbp.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class SbpAnalytics(val analytics: KNWalletAnalytics?) {

    // Keeps only the pairs whose value is not null
    fun <K, V> buildParams(vararg pairs: Pair<K, V>): Map<K, V> =
            pairs.filter { it.second != null }.toMap(HashMap())

    fun trackScreenAction(action: AnalyticsAction.ScreenAction) {
        // The three vals start unassigned, and the compiler requires every when branch to assign
        // all of them.
        val event: String?
        val category: String?
        val attribute: String?
        when (action) {
            is AnalyticsAction.ScreenAction.CancelTapped -> {
                event = "Click"
                category = "Button"
                attribute = "Отмена"
            }
            is AnalyticsAction.ScreenAction.TariffsTapped -> {
                event = "Click"
                category = "Button"
                attribute = "Тарифы"
            }
            is AnalyticsAction.ScreenAction.NonAcceptableCheckmarkTapped -> {
                // The event name carries the new switch state; for example, enabled true sends
                // "On".
                val checkboxState = if (action.enabled) "On" else "Off"
                event = checkboxState
                category = "Switch"
                attribute = "Больше не спрашивать подтверждение"
            }
            is AnalyticsAction.ScreenAction.PageOpened -> {
                event = "Open"
                category = "Page"
                // Page opens carry no attribute.
                attribute = null
            }
            else -> {
                // ScreenDismissed lands here, so event stays null and the check below sends
                // nothing for it.
                event = null
                category = null
                attribute = null
            }
        }
        if (event != null) {
            analytics?.event(
                    "СБП-me2me-Списание: Подтверждение",
                    event,
                    category,
                    attribute,
                    null
            )
        }
    }

    fun trackResultAction(action: AnalyticsAction.ResultAction) {
        // Unlike trackScreenAction, the when below covers all three ResultAction subtypes, so
        // event is never null when it is sent.
        var event: String? = null
        var category: String? = null
        var attribute: String? = null
        // Dismissing and tapping close both report the same button click, so analytics cannot tell
        // them apart.
        when (action) {
            is AnalyticsAction.ResultAction.ResultDismissed,
            is AnalyticsAction.ResultAction.ResultCloseTapped -> {
                event = "Click"
                category = "Button"
                attribute = "Закрыть"
            }
            is AnalyticsAction.ResultAction.ResultOpened -> {
                event = "Open"
                category = "Page"
            }
        }
        analytics?.event(
                "СБП-me2me-Списание: Результат",
                event,
                category,
                attribute,
                null
        )
    }

    fun trackOperationConfirmed(amount: String,
                                cardNumber: String?,
                                operationId: String,
                                enabled: Boolean) {

        // The checkbox state goes out as On or Off under the CM2 key.
        val checkboxState = if(enabled) "On" else "Off"

        // A null card number is sent as an empty string, so buildParams keeps all three pairs.
        analytics?.event(
                "СБП-me2me-Списание: Подтверждение",
                "Click",
                "Button",
                "Подтвердить",
                amount,
                details = buildParams(
                        "CN" to (cardNumber ?: ""),
                        "CM" to operationId,
                        "CM2" to checkboxState
                )
        )
    }

    /**
     * Load and page errors differ only in the category argument: Load here, Page in
     * trackPageError.
     */
    fun trackLoadError(errorMessage: String, details: String?) {
        analytics?.event(
                "СБП-me2me-Списание: Подтверждение",
                "Error",
                "Load",
                errorMessage,
                details
        )
    }

    fun trackPageError(errorMessage: String, details: String?) {
        analytics?.event(
                "СБП-me2me-Списание: Подтверждение",
                "Error",
                "Page",
                errorMessage,
                details
        )
    }

    fun trackPageShown(amount: String,
                       bankName: String,
                       operationId: String) {
        // Shown events carry no attribute. The bank name goes under CN, the key the other methods
        // use for the card number.
        analytics?.event(
                "СБП-me2me-Списание: Подтверждение",
                "Show",
                "Page",
                null,
                amount,
                details = mapOf(
                        "CN" to bankName,
                        "CM" to operationId
                )
        )
    }

    /**
     * Status becomes the attribute. Null card number or operation id is sent as an empty string,
     * so both detail pairs are always kept.
     */
    fun trackBannerShown(amount: String? = null,
                         cardNumber: String? = null,
                         status: String,
                         operationId: String?) {
        analytics?.event(
                "СБП-me2me-Списание: Результат",
                "Banner",
                "Show",
                status,
                amount,
                details = buildParams(
                        "CN" to (cardNumber ?: ""),
                        "CM" to (operationId ?: "")
                )
        )
    }
}
