/*
 * Sends two analytics events, each tagged "Show" and "Field", through the injected
 * AnalyticsTracker with the stored Context. The availability event fires at most once per tracker
 * instance. The banner event fires on every call.
 */
package ru.mw.pelnelin.analytics

import android.content.Context
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.AnalyticsTracker
import java.util.concurrent.atomic.AtomicBoolean

class PelneLinAnalyticsTracker(
    private val context: Context,
    private val hub: AnalyticsTracker
) {
    private val availabilityShown = AtomicBoolean(false)

    fun trackAvailabilityOnce() {
        // getAndSet returns the previous flag, so only the first call on this instance sees false
        // and tracks the event; concurrent callers cannot both get through.
        if (availabilityShown.getAndSet(true)) return
        hub.trackWithContext(
            context,
            AnalyticsItem(
                pelneLinAvailabilityTitle,
                "Show",
                "Field",
                null,
                null
            )
        )
    }

    fun trackBannerShown() {
        hub.trackWithContext(
            context,
            AnalyticsItem(
                pelneLinBannerTitle,
                "Show",
                "Field",
                null,
                null
            )
        )
    }

    private companion object {
        private const val pelneLinAvailabilityTitle = "PelneLin: Доступность"
        private const val pelneLinBannerTitle = "PelneLin: Баннер"
    }
}
