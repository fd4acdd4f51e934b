/*
 * Implements the share-file analytics interface: a page view goes to a static event helper, while
 * each action becomes a Click/Button event sent through the global tracker.
 */
package ru.mw.analytics

import analytics.events.AnalyticsEvents
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.statement.view.ShareFileAnalytics
import ru.mw.utils.AppHolder

/**
 * Создает аналитические события для кнопок при шаринге файла
 */
class ButtonClickTracker : ShareFileAnalytics {

    override fun trackView() {
        AnalyticsEvents.trackSharePage()
    }

    /**
     * The caller's tag fills the activity class name slot and the visible text becomes the label,
     * e.g. tag "Statement" with text "Share" gives category Button, action Click, label Share.
     */
    override fun trackAction(analyticsTag: String, text: String) {
        val expandedAnalyticsItem = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
                .activityClassName(analyticsTag)
                .eventAction("Click")
                .eventCategory("Button")
                .eventLabel(text)
                .build()
        // The application context is passed here, not an activity.
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getContext(), expandedAnalyticsItem)
    }
}
