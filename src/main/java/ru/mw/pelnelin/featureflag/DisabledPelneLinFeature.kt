/*
 * Acts as the feature when it is turned off. Every deep link is logged as unhandled and sent to
 * the main screen, no items are loaded, merging leaves the list untouched, and isEnabled reports
 * false.
 */
package ru.mw.pelnelin.featureflag

import android.content.Context
import billapi.PaymentCache
import io.reactivex.Observable
import replenishment.ReplenishmentEndpoints
import ru.mw.Main
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.logger.qLogger
import ru.mw.qlogger.model.EventLevel
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.utils.Utils

internal class DisabledPelneLinFeature : PelneLinFeature {

    override fun resolveDeepLink(
        evamModel: PaymentCache,
        context: Context
    ): LaunchTarget {
        // Logged at error level on every call, since no deep link of this feature can be served
        // here.
        qLogger().i(EventLevel.ERROR, "PelneLinDeepLinkNotHandled", emptyMap())
        return LaunchTarget(Utils.getMainIntent(), Main::class.java)
    }

    /**
     * Leaves items exactly as passed, so any pelneLinItems are dropped.
     */
    override fun mergeItems(items: MutableList<ReplenishmentItem>, pelneLinItems: List<ReplenishmentItem>) {
        // do nothing
    }

    override fun loadItems(
        evamModel: PaymentCache,
        replenishmentStaticApi: ReplenishmentEndpoints
    ): Observable<List<ReplenishmentItem>> = Observable.just(emptyList())

    override fun isEnabled(): Boolean = false
}
