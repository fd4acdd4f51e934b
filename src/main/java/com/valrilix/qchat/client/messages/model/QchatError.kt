/*
 * Maps any Throwable to one of six QchatError categories and supplies the text to show the user.
 * resolve in the companion object picks the category by exception type, and for ktor response
 * errors it carries the HTTP status code and description. getUserMessage falls back to a fixed
 * text for each category whenever the carried message is null. Unauthorized and Network never set
 * a message, so they always show their fallback text.
 */
package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.messages.api.ApiException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode

/**
 * Один источник правды по ошибкам QChat для UI/бизнес-логики.
 * Из любого [Throwable] получаем категорию и сообщение для пользователя.
 */
sealed class QchatError(
    open val cause: Throwable,
    open val code: Int? = null,
    open val message: String? = null
) {
    /** Ошибка рантайма с подготовленным сообщением */
    data class Runtime(
        override val cause: Throwable,
        override val message: String? = null
    ) : QchatError(cause)

    /** API ошибка с кодом из [ApiException] */
    data class Api(
        val apiException: ApiException,
        override val cause: Throwable = apiException,
        override val code: Int? = apiException.errorCode?.toIntOrNull(),
        override val message: String? = apiException.userMessage
    ) : QchatError(cause)

    /** Клиентская ошибка (ClientRequestException) */
    data class Client(
        override val cause: Throwable,
        override val code: Int? = null,
        override val message: String? = null
    ) : QchatError(cause)

    /** Серверная ошибка (5xx) */
    data class Server(
        override val cause: Throwable,
        override val code: Int? = null,
        override val message: String? = null
    ) : QchatError(cause)

    /** Ошибка авторизации */
    data class Unauthorized(
        override val cause: Throwable
    ) : QchatError(cause)

    /** Сетевая ошибка (таймаут запроса) */
    data class Network(
        override val cause: Throwable
    ) : QchatError(cause)

    /** Сообщение для пользователя */
    fun getUserMessage(): String = when (this) {
        is Runtime -> message ?: "Неизвестная ошибка"
        is Api -> apiException.userMessage ?: "Ошибка обмена данных с сервером"
        is Client -> message ?: "Ошибка передачи данных"
        is Server -> message ?: "Сервер не доступен"
        is Unauthorized -> message ?: "Ошибка авторизации"
        is Network -> message ?: "Нет сети"
    }

    companion object {
        /**
         * Определяет тип ошибки по [Throwable] и возвращает единую модель [QchatError]
         * с сообщением для пользователя.
         */
        fun resolve(cause: Throwable): QchatError {
            // The first matching branch wins, so an ApiException is classified as Api even if it
            // also extends one of the ktor types checked below.
            return when {
                // The code is taken from errorCode only when it parses as an integer; for example
                // "E42" gives a null code.
                cause is ApiException -> Api(cause)
                cause is ServerResponseException -> Server(
                    cause = cause,
                    code = cause.response.status.value,
                    message = cause.response.status.description
                )
                cause is ClientRequestException -> {
                    val status = cause.response.status
                    // статусы, при которых ошибка считается ошибкой авторизации
                    if (
                        status == HttpStatusCode.Unauthorized || status == HttpStatusCode.Forbidden
                    ) {
                        // 401 and 403 keep no code or status description, so the UI shows only the
                        // generic authorization text.
                        Unauthorized(cause)
                    } else {
                        // Any other client status, e.g. 404, becomes Client(code = 404, message =
                        // "Not Found").
                        Client(
                            cause = cause,
                            code = status.value,
                            message = status.description
                        )
                    }
                }
                // Only request timeouts count as network errors. Everything else falls through to
                // Runtime with a null message, which shows the generic unknown-error text.
                cause is HttpRequestTimeoutException -> Network(cause)
                else -> Runtime(cause, message = null)
            }
        }
    }
}
