/*
 * Sends analytics events for the limits screen, each under the section name in SECTION, through
 * the shared tracker with the application context. The page-open event takes its region from the
 * identification repository's analytic stream, converted from RxJava 1 to RxJava 2 and subscribed
 * on the io scheduler. Click and show events put banner or button data into the category and label
 * fields.
 */
package ru.mw.velteFen

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.schedulers.Schedulers
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.identification.model.IdentificationRepository
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.utils.AppHolder

class LimitsAnalytics(val identificationStorage: IdentificationRepository) {

    fun trackLoadingLimits() {
        // On error the region becomes the fixed "Загрузка" label, so the page-open event is still
        // sent.
        RxJavaInterop.toV2Observable(identificationStorage.getIdentificationTypeAnalytic())
                .onErrorReturnItem("Загрузка")
                .subscribeOn(Schedulers.io())
                .subscribe { region -> sendEvent(SECTION, "Open", "Page", null, region, "RU") }
    }

    /**
     * Arguments fill, in order, the activity class name, action, category, label, region and
     * currency; null leaves that field unset in the builder.
     */
    private fun sendEvent(section: String?, action: String?, category: String?, label: String?, region: String?, currency: String?) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(),
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
                        .activityClassName(section)
                        .eventAction(action)
                        .eventCategory(category)
                        .eventLabel(label)
                        .region(region)
                        .currency(currency)
                        .build())
    }

    fun trackBannerClick(bannerId: Long) {
        sendEvent(SECTION, "Click", "Banner", bannerId.toString(), null, null)
    }

    fun trackBannerShow(bannerID: String, targetDescription: String) {
        // The target description is sent in the region field.
        sendEvent(SECTION, "Show", "Banner", bannerID, targetDescription, null)
    }

    fun trackDetailsButtonClick() {
        sendEvent(SECTION, "Click", "Button", "Подробнее о лимите ЕЦУПИС", null, null)
    }

    fun trackLimitButtonClick(limitType: LimitType) {
        // The label is the enum constant's name, such as TURNOVER_DAILY.
        sendEvent(SECTION, "Click", "Button", limitType.name, null, null)
    }

    companion object {

        const val SECTION = "Лимиты"
    }
}
