/*
 * Acts as the feature when it is turned on. Deep links open the host activity only when the
 * cache's ids hold a matching URI. Item loading follows the favourite ids: each emission either
 * fetches one replenishment item or yields an empty list. mergeItems then places the loaded items
 * after the QIWI entry. The analytics tracker is built once per instance from the app-wide context
 * and tracker.
 */
package ru.mw.pelnelin.featureflag

import android.content.Context
import billapi.PaymentCache
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import replenishment.ReplenishmentEndpoints
import ru.mw.Main
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.logger.qLogger
import ru.mw.qlogger.model.EventLevel
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.pelnelin.analytics.PelneLinAnalyticsTracker
import ru.mw.pelnelin.host.view.PelneLinHostActivity
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

internal class EnabledPelneLinFeature : PelneLinFeature {

    private val analytics = PelneLinAnalyticsTracker(
        context = AppHolder.getContext(),
        hub = AnalyticsHolder.getTracker()
    )

    override fun resolveDeepLink(evamModel: PaymentCache, context: Context): LaunchTarget {
        // Matches when any id equals the deep link or contains the promo address. Otherwise the
        // link falls back to the main screen with an error log.
        return if (evamModel.getIds().hasPelneLinUri()) {
            analytics.trackAvailabilityOnce()
            LaunchTarget(PelneLinHostActivity.createIntent(context), PelneLinHostActivity::class.java)
        } else {
            qLogger().i(EventLevel.ERROR, "PelneLinDeepLinkNotHandled", emptyMap())
            LaunchTarget(Utils.getMainIntent(), Main::class.java)
        }
    }

    /**
     * Example: [A, QIWI, B] gives index 1, so the items go in at 2 and the list becomes [A, QIWI,
     * P, B]. With [A, B] the index is -1, so the items are inserted at size 2, the end.
     */
    override fun mergeItems(items: MutableList<ReplenishmentItem>, pelneLinItems: List<ReplenishmentItem>) {
        // Soft POS items go right after the QIWI item, or to the end if there is none
        items.indexOfFirst { it.type == ReplenishmentItem.ItemType.QIWI }
            .let { index ->
                items.addAll(
                    index = if (index != -1) index + 1 else items.size,
                    elements = pelneLinItems
                )
            }
    }

    override fun loadItems(
        evamModel: PaymentCache,
        replenishmentStaticApi: ReplenishmentEndpoints
    ): Observable<List<ReplenishmentItem>> = pelneLinAvailable(evamModel)
        .switchMap { loadPelneLinItems(replenishmentStaticApi, it) }

    override fun isEnabled(): Boolean {
        // Not a pure query: each call also records a banner-shown event before returning true.
        analytics.trackBannerShown()
        return true
    }

    private fun loadPelneLinItems(
        replenishmentStaticApi: ReplenishmentEndpoints,
        available: Boolean
    ): Observable<List<ReplenishmentItem>> =
        if (available) {
            analytics.trackAvailabilityOnce()
            // Bridges the RxJava 1 call into RxJava 2 and wraps each emitted item in a one-element
            // list, so both branches emit the same list type.
            RxJavaInterop.toV2Observable(replenishmentStaticApi.getReplenishmentItem())
                .map { it.wrapInList() }
        } else {
            Observable.just(emptyList())
        }


    private fun ReplenishmentItem.wrapInList() = listOf(this)

    /**
     * Re-evaluated for each promo URI emission. switchMap starts a new load each time and
     * cancels the earlier one.
     */
    private fun pelneLinAvailable(evamModel: PaymentCache): Observable<Boolean> = evamModel.getFavouriteIds().map {
        it.hasPelneLinUri()
    }

    /**
     * True as soon as one string passes isPelneLinUri. An empty collection gives false.
     */
    private fun Collection<String>.hasPelneLinUri(): Boolean = any { PelneLinFeature.isPelneLinUri(it) }
}
