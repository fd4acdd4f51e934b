/*
 * Turns notification-feed UI events into analytics items and sends them through the shared tracker
 * with the application context. Each public method fixes a category, action and label, then fills
 * value slots from a FeedItem. sendEvent maps those values onto positions of
 * ExpandedAnalyticsItem. The only state is lastFeed, which stops repeated feed-shown events.
 */
package ru.mw.feed.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.feed.model.data.FeedItem
import ru.mw.utils.AppHolder

class NotificationAnalytics {
    private var lastFeed: List<FeedItem>? = null

    /**
     * Positional callers pass item.id fourth and item.creationDate fifth. These arrive as value4
     * and value3, so the id lands in the eighth constructor slot and the date in the last one.
     */
    private fun sendEvent(
        category: String = "Уведомления",
        action: String = "Click",
        label: String = "Button",
        value: String? = null,
        value2: String? = null,
        value4: String? = null,
        value3: String? = null
    ) {
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(),
            ExpandedAnalyticsItem(
                category,
                action,
                label,
                value,
                value2,
                null,
                null,
                value4,
                null,
                null,
                value3
            )
        )
    }

    fun onMainScreenOpened() {
        sendEvent("Главный экран", value = "Уведомления")
    }

    fun onNotificationOpened(item: FeedItem) {
        sendEvent(
            "Уведомления: Сообщение", "Open", "Page",
            item.title,
            if (item.wasRead)
                "Прочитано"
            else
                "Не прочитано",
            item.id, item.creationDate
        )
    }

    fun onMessageClicked(item: FeedItem) {
        sendEvent(
            "Уведомления: Сообщение", "Click", "Button",
            item.title, null,
            item.id, item.creationDate
        )
    }

    fun onNotificationsPageOpened() {
        sendEvent("Уведомления", "Open", "Page")
    }

    fun onFeedUpdated(feed: List<FeedItem>) {
        // List equality compares elements, so only a feed whose contents differ sends an event.
        // The first call always sends one because lastFeed starts null. For example, three items
        // with one unread send "3" and "1".
        if (feed != lastFeed) {
            sendEvent(
                "Уведомления", "Show", "Notification",
                feed.size.toString(),
                feed.filterNot { it.wasRead }.size.toString()
            )
            lastFeed = feed
        }
    }

    fun onNotificationClicked(item: FeedItem) {
        sendEvent(
            "Уведомления", "Click", "Notification",
            item.title,
            if (item.wasRead)
                "Прочитано"
            else
                "Не прочитано",
            item.id, item.creationDate
        )
    }

    fun onUnreadStateShown(unread: Boolean) {
        sendEvent(
            "Главный экран", "Show", "Notifications",
            if (unread)
                "Есть непрочитанные"
            else
                "нет непрочитанных"
        )
    }
}
