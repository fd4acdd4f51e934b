/*
 * Dagger module that gathers every CaptchaSourcePriority bound into a set, orders them and builds
 * the single CaptchaRequester; this module adds its own entry to that set.
 */
package ru.mw.authentication.di.modules

import app.captcha.CaptchaManager
import app.captcha.CaptchaRequester
import app.captcha.HubCaptchaAnalytics
import captcha2.QiwiCaptchaSource
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import app.marker2.RuntimeMarkerD
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication

@Module
class CaptchaModule2 {

    @RuntimeMarkerD
    @Provides
    fun provideCaptchaHub(captchaSources: Set<@JvmSuppressWildcards CaptchaSourcePriority>): CaptchaRequester {
        // Sorted ascending by priorityValue, so a lower number comes first; entries whose
        // captchaSourceOrNull is null are dropped, and an empty set gives an empty list.
        val computedSources = captchaSources.sortedBy { it.priorityValue }
                .mapNotNull { it.captchaSourceOrNull }
        val tracker = AnalyticsHolder.getTracker()
        return CaptchaManager(computedSources, HubCaptchaAnalytics(tracker))
    }

    @IntoSet
    @RuntimeMarkerD
    @Provides
    fun provideCaptchaSource(context: AuthenticatedApplication): CaptchaSourcePriority {
        return CaptchaSourcePriority(2, QiwiCaptchaSource(context))
    }
}
