/*
 * Captcha loading failure. The cause-only constructor takes its message from the cause's toString,
 * or null when there is no cause.
 */
package ru.mw.qiwiCaptcha

class LoadQiwiCaptchaException @JvmOverloads constructor(
    override val message: String? = null,
    override val cause: Throwable? = null) :
    Exception(message, cause) {

    constructor(cause: Throwable?) : this(cause?.toString(), cause)
}
