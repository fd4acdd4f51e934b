/*
 * Runtime exception for HTTP failures, carrying a numeric code that is -1 when none is given, plus
 * an optional message and cause.
 */
package ru.mw.common.network.error

import ru.mw.common.base.error.CommonRuntimeException

class AndroidHttpRuntimeError(
    code: Int = DEFAULT_CODE,
    override val message: String = "Android http runtime error",
    override val cause: Throwable? = null,
) : CommonRuntimeException(code, message, cause) {

    override val code = code

    companion object {

        const val DEFAULT_CODE = -1

    }
}
