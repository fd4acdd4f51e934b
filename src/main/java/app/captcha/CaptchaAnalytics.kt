/*
 * Callback set through which captcha flow events, keyed by a source's analytic name, reach
 * analytics.
 */
package app.captcha

interface CaptchaAnalytics {
    fun onSendClick()
    fun onCloseClick()
    fun onSuccess(analyticName: String)
    fun onCancel(analyticName: String)
    fun onRefreshClick()
    fun onPopupOpen(analyticName: String)
    fun onError(s: String?)
    fun onSkip(analyticName: String)
}
