/*
 * Kinds of captcha a source can be, used for exclusion.
 */
package app.captcha

enum class CaptchaType {
    ReCaptcha, QIWICaptcha, EMPTY
}
