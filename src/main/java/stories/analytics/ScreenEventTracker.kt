/*
 * Sends story-screen analytics events. Each public tracking method fills a map keyed by
 * TrackingParam and hands it to sendEvent, which passes it to the shared analytics tracker along
 * with the application context. Every event carries the screen name given at construction, and a
 * story title is appended to the id only when it is not null.
 */
package stories.analytics

import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.stories.model.Reaction
import ru.mw.utils.AppHolder

/**
 * screenName fills ACTIVITY_CLASSNAME in every event; the default applies when no name is passed.
 */
class ScreenEventTracker(private val screenName: String = "Сториз") {
    fun trackClick(id: Long, text: String, title: String?) {
        sendEvent(hashMapOf<TrackingParam, String>().apply {
            put(TrackingParam.ACTIVITY_CLASSNAME, screenName)
            put(TrackingParam.EVENT_ACTION, "Click")
            put(TrackingParam.EVENT_CATEGORY, "Button")
            put(TrackingParam.EVENT_LABEL, text)
            // For id 42 and title "Sale" the value is "42:Sale"; with a null title it is just
            // "42".
            put(TrackingParam.EVENT_VALUE, "${id.toString()}${title.withTitleSuffix()}")
        })
    }

    fun trackOpen(id: Long, position: Int, title: String?) {
        sendEvent(hashMapOf<TrackingParam, String>().apply {
            put(TrackingParam.ACTIVITY_CLASSNAME, screenName)
            put(TrackingParam.EVENT_ACTION, "Open")
            put(TrackingParam.EVENT_CATEGORY, "Story")
            put(TrackingParam.EVENT_LABEL, "${id.toString()}${title.withTitleSuffix()}")
            put(TrackingParam.EVENT_VALUE, position.toString())
        })
    }

    fun trackChoose(id: Long, status: Reaction, title: String?) {
        sendEvent(hashMapOf<TrackingParam, String>().apply {
            put(TrackingParam.ACTIVITY_CLASSNAME, screenName)
            put(TrackingParam.EVENT_ACTION, "Choose")
            put(TrackingParam.EVENT_CATEGORY, "Story Review")
            put(TrackingParam.EVENT_LABEL, "${id.toString()}${title.withTitleSuffix()}")
            // The value is the reaction's ordinal, so reordering Reaction's constants changes what
            // gets reported.
            put(TrackingParam.EVENT_VALUE, status.ordinal.toString())
        })
    }

    private fun sendEvent(hashMap: HashMap<TrackingParam, String>) {
        // The map reaches the tracker through a lambda that returns this same map instance.
        AnalyticsHolder.getTracker()
                .trackWithContext(AppHolder.getApplication()) { hashMap }
    }

    /**
     * Returns an empty string for null and a colon plus the title otherwise, so an empty title
     * still yields a lone colon.
     */
    private fun String?.withTitleSuffix() = if (this == null) "" else ":$this"
}
