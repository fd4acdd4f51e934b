/*
 * Sends analytics events for the update offer and install dialogs. Each public method fixes the
 * dialog name, action, category and label of one event and hands them to the private helper, which
 * posts them to the shared tracker.
 */
package updates

import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class UpdateAnalytics {

    /**
     * Packs all four values into the parameter map and also passes the category on its own; show
     * and hide events put a null label into the map.
     */
    private fun trackEvent(
            activityClassName: String,
            eventAction: String,
            eventCategory: String,
            eventLabel: String?) {
        val parameters = mapOf(
                TrackingParam.ACTIVITY_CLASSNAME to activityClassName,
                TrackingParam.EVENT_ACTION to eventAction,
                TrackingParam.EVENT_CATEGORY to eventCategory,
                TrackingParam.EVENT_LABEL to eventLabel)
        AnalyticsHolder.getTracker()
                .trackEvent(AppHolder.getApplication(), eventCategory, parameters)
    }

    fun trackUpdateClick() {
        trackEvent(updateInstallDialog, "Click", "Button", updateButtonLabel)
    }

    fun trackDeclineClick() {
        trackEvent(updateInstallDialog, "Click", "Button", declineButtonLabel)
    }

    fun trackOfferHidden() {
        trackEvent(updateOfferDialog, "Hide", "Pop - up", null)
    }

    fun trackInstallDialogShown() {
        trackEvent(updateInstallDialog, "Show", "Pop - up", null)
    }

    fun trackOfferShown() {
        trackEvent(updateOfferDialog, "Show", "Pop - up", null)
    }

    /**
     * Dialog names and the button captions used as event labels.
     */
    companion object {
        private const val updateInstallDialog = "UpdateInstallDialog"
        private const val updateOfferDialog = "UpdateOfferDialog"
        private const val updateButtonLabel = "Обновить"
        private const val declineButtonLabel = "Нет, спасибо"
    }

}
