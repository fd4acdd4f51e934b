/*
 * Passes each prepared event map unchanged to KNWalletAnalytics as its details argument.
 */
package ru.mw.common.analytics.automatic

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class EventReceiverProxy(private val knWalletAnalytics: KNWalletAnalytics) : EventReceiver {

    override fun event(event: Map<String, String>) {
        knWalletAnalytics.event(
            details = event
        )
    }
}
