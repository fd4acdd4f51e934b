/*
 * Sends captcha events to an AnalyticsTracker, using the application from AppHolder as context on
 * every call. Source-level events (popup open, success, cancel, skip) use the general captcha
 * title and put the source's analytic name in the category. Button clicks and errors use the
 * in-house captcha title with a Button or error category and a label. Each method returns whatever
 * trackEvent returns.
 */
package app.captcha

import ru.mw.analytics.custom.TrackingParam.ACTIVITY_CLASSNAME
import ru.mw.analytics.custom.TrackingParam.EVENT_ACTION
import ru.mw.analytics.custom.TrackingParam.EVENT_CATEGORY
import ru.mw.analytics.custom.TrackingParam.EVENT_LABEL
import ru.mw.analytics.modern.AnalyticsTracker
import ru.mw.utils.AppHolder

class HubCaptchaAnalytics(val hub: AnalyticsTracker) : CaptchaAnalytics {
    /**
     * Screen name for events tied to a whole captcha source.
     */
    private val captchaTitle = "Авторизация с капчой"
    /**
     * Screen name for the in-house captcha's own buttons and errors.
     */
    private val inHouseCaptchaTitle = "Авторизация с Acme капчой"

    /**
     * The label carries the send button's text; onCloseClick and onRefreshClick follow the same
     * shape with their own labels.
     */
    override fun onSendClick() =
            hub.trackEvent(AppHolder.getApplication(), "Click", mapOf(
                    ACTIVITY_CLASSNAME to inHouseCaptchaTitle,
                    EVENT_ACTION to "Click",
                    EVENT_CATEGORY to "Button",
                    EVENT_LABEL to "Отправить"
                    ))

    override fun onCloseClick() =
            hub.trackEvent(AppHolder.getApplication(), "Click", mapOf(
                    ACTIVITY_CLASSNAME to inHouseCaptchaTitle,
                    EVENT_ACTION to "Click",
                    EVENT_CATEGORY to "Button",
                    EVENT_LABEL to "Закрыть"
                    ))

    override fun onSuccess(analyticName: String) =
            hub.trackEvent(AppHolder.getApplication(), "Success", mapOf(
                    ACTIVITY_CLASSNAME to captchaTitle,
                    EVENT_ACTION to "Success",
                    EVENT_CATEGORY to analyticName
            ))

    override fun onCancel(analyticName: String) =
            hub.trackEvent(AppHolder.getApplication(), "Cancel", mapOf(
                    ACTIVITY_CLASSNAME to captchaTitle,
                    EVENT_ACTION to "Cancel",
                    EVENT_CATEGORY to analyticName
            ))

    override fun onRefreshClick() =
            hub.trackEvent(AppHolder.getApplication(), "Click", mapOf(
                    ACTIVITY_CLASSNAME to inHouseCaptchaTitle,
                    EVENT_ACTION to "Click",
                    EVENT_CATEGORY to "Button",
                    EVENT_LABEL to "Обновить"
                    ))

    override fun onPopupOpen(analyticName: String) =
            hub.trackEvent(AppHolder.getApplication(), "Pop-up", mapOf(
                    ACTIVITY_CLASSNAME to captchaTitle,
                    EVENT_ACTION to "Open",
                    EVENT_CATEGORY to analyticName
            ))

    /**
     * Reuses the Pop-up event name and action; the label is the given text, which may be null and
     * is passed into the map as is.
     */
    override fun onError(s: String?) =
            hub.trackEvent(AppHolder.getApplication(), "Pop-up", mapOf(
                    ACTIVITY_CLASSNAME to inHouseCaptchaTitle,
                    EVENT_ACTION to "Pop-up",
                    EVENT_CATEGORY to "error",
                    EVENT_LABEL to s
            ))

    /**
     * Same shape as onSuccess and onCancel, differing only in event name and action.
     */
    override fun onSkip(analyticName: String) =
            hub.trackEvent(AppHolder.getApplication(), "Skip", mapOf(
                    ACTIVITY_CLASSNAME to captchaTitle,
                    EVENT_ACTION to "Skip",
                    EVENT_CATEGORY to analyticName
            ))
}
