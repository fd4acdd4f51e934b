/*
 * Builds the chat's Ktor client and turns failed responses into reported errors. Every request
 * gets the base URL, the product-id header and credentials from the authenticator, which is asked
 * again to refresh after a 401 or 403. Non-2xx responses become exceptions, are decoded into
 * ApiException when the body allows it, sent to analytics and rethrown. Ktor traffic is logged
 * through Logger2.
 */
package com.valrilix.qchat.client.network

import chat.error.ChatError2
import chat.error.ChatErrorListener
import com.valrilix.qchat.client.messages.api.ApiException
import com.valrilix.qchat.client.network.auth.Authenticator
import com.valrilix.qchat.client.network.auth.AuthHeader
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.logging2.LogLevel
import app.logging2.Logger2
import io.ktor.client.plugins.logging.LogLevel as HttpLogLevel
import io.ktor.client.plugins.logging.Logger as HttpLogger

private const val PRODUCT_ID_HEADER = "x-product-id"
private const val LOG_TAG = "Network"
/**
 * Only decodes error bodies in toApiError, so extra server fields don't make the decoding fail.
 */
private val JSON = Json {
    ignoreUnknownKeys = true
}

/**
 * Forwards every Ktor log line to Logger2 at DEBUG under the "Network" tag.
 */
private class KtorLogger(private val logger: Logger2) : HttpLogger {
    override fun log(message: String) {
        logger.log(
            level = LogLevel.DEBUG,
            tag = LOG_TAG,
            message = message,
        )
    }
}

/** Parses an API error body from a Ktor [ResponseException], or returns `null` when it cannot be decoded. */
private suspend fun ResponseException.toApiError(): ApiException? {
    // Any failure, such as a non-JSON or mismatched body, yields null, so the caller keeps the
    // original Ktor exception.
    return try {
        val body = response.bodyAsText(Charsets.UTF_8)
        JSON.decodeFromString<ApiException>(body)
    } catch (e: Throwable) {
        null
    }
}

/** Builds the chat's shared [HttpClient] with authentication, JSON, timeouts, logging and HTTP analytics. */
internal fun ktorHttpClient(
    baseUrl: String,
    productId: String,
    authenticator: Authenticator,
    engine: HttpClientEngine,
    clientLogger: Logger2,
    analytics: ChatErrorListener,
): HttpClient = HttpClient(engine) {
    // Makes non-2xx responses throw, which is what routes them into the validator below.
    expectSuccess = true

    install(ContentNegotiation) {
        json(
            json = Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
                explicitNulls = false
            },
        )
    }
    install(HttpTimeout)

    install(Authentication) {
        maxRetries = 3

        refreshTokens { authenticator.refreshAuthentication() }

        // Refresh and retry when the server rejects the credentials
        shouldRefresh {
            // Only 401 and 403 trigger a refresh; a missing response or other statuses do not.
            response?.status == HttpStatusCode.Unauthorized || response?.status == HttpStatusCode.Forbidden
        }

        authorizeRequest {
            val authorization = authenticator.authenticateRequest()
            // An AuthorizationHeader goes into request headers, a RawHeader into URL query
            // parameters; any other result adds nothing.
            if (authorization is AuthHeader.AuthorizationHeader) {
                request.headers.append(authorization.name, authorization.value)
            } else if (authorization is AuthHeader.RawHeader) {
                request.url.parameters.append(authorization.name, authorization.value)
            }
        }
    }
    defaultRequest {
        url(baseUrl)
        header(PRODUCT_ID_HEADER, productId)
    }

    HttpResponseValidator {
        // Only ResponseException subtypes reach analytics; any other cause is rethrown at once
        // without being reported.
        handleResponseExceptionWithRequest { cause, request ->
            val exception: Throwable = when (cause) {
                is ClientRequestException, is ServerResponseException -> (cause as ResponseException).toApiError() ?: cause
                is ResponseException -> cause
                else -> throw cause
            }

            analytics.onError(ChatError2.RestApiError(exception))
            throw exception
        }
    }

    install(Logging) {
        logger = KtorLogger(clientLogger)
        level = HttpLogLevel.ALL
        // The Authorization header is masked in the logs, although level ALL still logs bodies.
        sanitizeHeader { header -> header == HttpHeaders.Authorization }
    }
}
