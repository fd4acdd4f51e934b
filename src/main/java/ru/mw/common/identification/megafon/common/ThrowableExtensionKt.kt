/*
 * Provides extension properties that read server error details from a throwable's cause when that
 * cause is an ErrorBodyProvider.
 */
@file:JvmName("ThrowableExtensionKt")

package ru.mw.common.identification.megafon.common

import error.ErrorBodyProvider
import io.ktor.client.plugins.HttpRequestTimeoutException

val Throwable.edgeErrorCode: String?
    get() {
        val toolError = this.cause
        return (toolError as? ErrorBodyProvider)?.errorBody?.errorCode
    }

val Throwable.userMessage: String
    get() {
        // A request timeout is reported as a connectivity hint before any cause is checked.
        if (this is HttpRequestTimeoutException) {
            return "Возможно, нет интернета. Проверьте соединение или повторите попытку."
        }
        val toolError = this.cause
        // Tries the body's user message first, then the cause's own message, then a generic
        // try-later text.
        return (toolError as? ErrorBodyProvider)?.errorBody?.userMessage
            ?: toolError?.message
            ?: "Попробуйте позже. Возможно, сервис\u00a0сейчас недоступен"
    }

val Throwable.isQIWIServicesError: Boolean
    get() = this.cause is ErrorBodyProvider
