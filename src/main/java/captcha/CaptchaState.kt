/*
 * The three outcomes a captcha stream reports: reset, solved token, or failure.
 */
package captcha

sealed class CaptchaState {
    object Reset: CaptchaState()
    class Solved(val captchaToken: String): CaptchaState()
    class Failed(val exception: Exception): CaptchaState()
}
