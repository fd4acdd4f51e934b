/*
 * Runtime exception that adds an integer code, -1 unless given, and passes message and cause to
 * RuntimeException.
 */
package ru.mw.common.base.error

open class CommonRuntimeException(
    open val code: Int = DEFAULT_CODE,
    override val message: String = "Common runtime exception",
    override val cause: Throwable? = null
) : RuntimeException(message, cause) {

    companion object {
        const val DEFAULT_CODE = -1
    }
}
