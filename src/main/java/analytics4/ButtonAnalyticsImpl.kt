/*
 * Sends each open and click event straight to the tracker held by AnalyticsHolder, with the
 * application context from AppHolder. Every event carries the same fixed screen name and
 * extra-info tag. The class keeps no state, so its two methods may be called in any order.
 */
package analytics4

import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.identification.boost.presenter.BoostTalvoLixState
import ru.mw.utils.AppHolder

class ButtonAnalyticsImpl : ButtonAnalytics {

    override fun sendOpenEvent(identificationStatus: String) {
        AnalyticsHolder.getTracker().trackEvent(
            AppHolder.get(), "Open", mapOf(
                TrackingParam.ACTIVITY_CLASSNAME to "Главная Промо",
                TrackingParam.EVENT_ACTION to "Open",
                TrackingParam.EVENT_CATEGORY to "Page",
                TrackingParam.EVENT_VALUE to identificationStatus,
                TrackingParam.EXTRA_INFO to "SOFT"
            )
        )
    }

    override fun sendClickEvent(
            buttonType: String,
            identificationStatus: String,
            viewState: BoostTalvoLixState,
            isUrl: Boolean
    ) {
        // The category depends on isUrl: true reports "Link" and false reports "Button". The
        // button type becomes the label and the identification status becomes the value.
        AnalyticsHolder.getTracker().trackEvent(
            AppHolder.get(), "Click", mapOf(
                TrackingParam.ACTIVITY_CLASSNAME to "Главная Промо",
                TrackingParam.EVENT_ACTION to "Click",
                TrackingParam.EVENT_CATEGORY to if (isUrl) "Link" else "Button",
                TrackingParam.EVENT_LABEL to buttonType,
                TrackingParam.EVENT_VALUE to identificationStatus,
                TrackingParam.EXTRA_INFO to "SOFT"
            )
        )
    }
}
