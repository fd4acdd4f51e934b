/*
 * Pairs a captcha token with the type of source that produced it.
 */
package app.captcha

data class CaptchaResultPack(val token: String, val source: CaptchaType)
