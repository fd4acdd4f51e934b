/*
 * Maps wheel counter actions onto wallet analytics events. onAction sends a reset to trackLoad and
 * a clear to trackClick, and both trackers pass through sendEvent, which forwards to
 * KNWalletAnalytics with a fixed first argument.
 */
package ru.mw.common.fortune.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.fortune.wheel.CounterAction

class ValvaTroWalletAnalytics(private val analytics: KNWalletAnalytics) :
    ValvaTroAnalytics {

    override fun onAction(action: CounterAction) {
        // Only ResetAction and ClearAction produce an event, and UpdateCount is ignored.
        if (action == CounterAction.ResetAction) {
            trackLoad()
        } else if (action == CounterAction.ClearAction) {
            trackClick()
        } else if (action is CounterAction.UpdateCount) {
            // not tracked
        }
    }

    private fun sendEvent(
        action: String? = null,
        category: String? = null,
        name: String? = null,
        label: String? = null
    ) {
        // Arguments follow the fixed string by position, so any parameter a caller omits arrives
        // as null; both trackers leave label null.
        analytics.event(
            "Виджет барабана с призами",
            action,
            category,
            name,
            label
        )
    }

    override fun trackLoad() {
        sendEvent("Load", "ValvaTro", "Widget")
    }

    override fun trackClick() {
        sendEvent("Click", "ValvaTro", "Widget")
    }
}
