/*
 * Records analytics events for the two screens where an SBP C2B account gets bound: the binding
 * screen and its result screen. Each public track method picks a screen name and action labels and
 * hands them to sendEvent. sendEvent adds the merchant name from info as the event value and the
 * source from info.fromSource() as details. If no KNWalletAnalytics is passed in, every call does
 * nothing.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.fromSource
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution

class SbpC2bSubscriptionAnalytics(
    private val info: SbpC2bInfo,
    private val analytics: KNWalletAnalytics? = null
) {
    private val bindingScreenName = "СБП С2B: Привязка счета"
    private val resultScreenName = "СБП С2B: Привязка счета: Результирующий экран"

    fun trackBindingError(errorMessage: String) {
        sendEvent(
            screenName = bindingScreenName,
            actKnm = "Show",
            actElemType = "Error",
            actElemName = errorMessage,
        )
    }

    fun trackResultOpened(status: SbpC2BSubscriptionResolution) {
        sendEvent(
            screenName = resultScreenName,
            actKnm = "Open",
            actElemType = "Page",
            actElemName = status.resolutionName(),
        )
    }

    fun trackBindingOpened() {
        sendEvent(
            screenName = bindingScreenName,
            actKnm = "Open",
            actElemType = "Page",
            actElemName = null,
        )
    }

    fun trackBindingButtonClick(btnStr: String) {
        sendEvent(
            screenName = bindingScreenName,
            actKnm = "Click",
            actElemType = "Button",
            actElemName = btnStr,
        )
    }

    fun trackResultButtonClick(btnStr: String) {
        sendEvent(
            screenName = resultScreenName,
            actKnm = "Click",
            actElemType = "Button",
            actElemName = btnStr,
        )
    }

    /**
     * A null source produces null details, not an empty map; for example a source of "X" becomes
     * {"CN" to "X"}.
     */
    private fun buildMerchantParams(sourceType: String?): Map<String, String>? =
        if (sourceType != null) mapOf("CN" to sourceType) else null

    private fun sendEvent(
        screenName: String? = null,
        actKnm: String? = null,
        actElemType: String? = null,
        actElemName: String? = null
    ) {
        // The safe call drops the event when analytics is null. Every event reads the merchant
        // name and source from info again, so both follow the same info the class was built with.
        analytics?.event(
            screenName = screenName,
            eventAction = actKnm,
            eventCategory = actElemType,
            eventLabel = actElemName,
            eventValue = info.sbpC2BInfoResponse.merchantName,
            details = buildMerchantParams(info.fromSource())
        )
    }

    /**
     * This when is an expression with no else branch, so it must cover every resolution subtype. A
     * new subtype needs its own branch here before this compiles.
     */
    private fun SbpC2BSubscriptionResolution.resolutionName() = when(this) {
        is SbpC2BSubscriptionResolution.Success -> "Success"
        is SbpC2BSubscriptionResolution.Error -> "Error"
    }
}
