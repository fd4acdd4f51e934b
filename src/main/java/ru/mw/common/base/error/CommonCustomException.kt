package ru.mw.common.base.error

import error.ErrorBodyProvider

/**
 * A failure that carries the error body the server sent, so callers can read its errorCode and
 * userMessage through [ErrorBodyProvider].
 */
open class CommonCustomException(
    override val code: Int = DEFAULT_CODE,
    override val errorBody: CommonErrorBody
) : CommonRuntimeException(
    code = code,
    message = errorBody.userMessage ?: errorBody.errorCode ?: "Common custom exception"
), ErrorBodyProvider
