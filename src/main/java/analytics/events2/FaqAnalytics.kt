package analytics.events2

import ru.mw.analytics.custom.TrackingParam.ACTIVITY_CLASSNAME
import ru.mw.analytics.custom.TrackingParam.EVENT_ACTION
import ru.mw.analytics.custom.TrackingParam.EVENT_CATEGORY
import ru.mw.analytics.custom.TrackingParam.EVENT_LABEL
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

/**
 * Events of the borrow-money screen (BorrowMoneyPresenter): the page opening, the description
 * (FAQ) opening and a tap on a microfinance organisation, whose title goes in as EVENT_LABEL.
 * Sent the same way as the loan FAQ's events.
 */
class FaqAnalytics {

    fun trackOpenPage() = track("Open", "Page")

    fun trackFaqOpened() = track("Click", "Button", "Описание")

    fun trackMfoClick(title: String) = track("Click", "Button", title)

    private fun track(action: String, category: String, label: String? = null) {
        val params = hashMapOf(
            ACTIVITY_CLASSNAME to SCREEN,
            EVENT_ACTION to action,
            EVENT_CATEGORY to category
        )
        label?.let { params[EVENT_LABEL] = it }
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), action, params)
    }

    private companion object {
        const val SCREEN = "Занять деньги"
    }
}
