/*
 * Three outcomes a captcha source can emit: token, cancel or skip.
 */
package app.captcha

sealed class CaptchaResult {
    class CaptchaSuccess(val token: String) : CaptchaResult()
    object CaptchaCancel : CaptchaResult()
    object CaptchaSkip : CaptchaResult()
}
