/*
 * Base exception for captcha loading failures; the cause-only constructor uses the cause's
 * toString as the message, or null when there is no cause.
 */
package ru.mw.captcha

open class LoadCaptchaException(override val message: String?, override val cause: Throwable?) : Exception(message, cause) {

    @JvmOverloads
    constructor(message: String? = null) : this(message, null)

    constructor(cause: Throwable?) : this(cause?.toString(), cause)
}
