package com.valrilix.qchat.client.network

import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

/**
 * Settings of the chat client's [Authentication] plugin.
 */
class AuthenticationConfig {
    /** How many times a rejected request is sent again after refreshing the credentials. */
    var maxRetries: Int = 1

    internal var refresh: suspend () -> Unit = {}
    internal var refreshWhen: suspend RefreshScope.() -> Boolean = { false }
    internal var authorize: suspend AuthorizeScope.() -> Unit = {}

    /** Renews the credentials (called before a rejected request is sent again). */
    fun refreshTokens(block: suspend () -> Unit) {
        refresh = block
    }

    /** Tells from the answer whether the credentials were rejected. */
    fun shouldRefresh(block: suspend RefreshScope.() -> Boolean) {
        refreshWhen = block
    }

    /** Adds the credentials to each request before it is sent. */
    fun authorizeRequest(block: suspend AuthorizeScope.() -> Unit) {
        authorize = block
    }
}

class RefreshScope(val response: HttpResponse?)

class AuthorizeScope(val request: HttpRequestBuilder)

/**
 * Authorizes every request of the chat's HTTP client; when the server rejects the credentials,
 * refreshes them and sends the request again, at most [AuthenticationConfig.maxRetries] times.
 */
val Authentication = createClientPlugin("QchatAuthentication", ::AuthenticationConfig) {
    val config = pluginConfig
    on(Send) { request ->
        val original = HttpRequestBuilder().takeFrom(request)
        AuthorizeScope(request).apply { config.authorize(this) }
        var call = proceed(request)
        var retries = 0
        while (retries < config.maxRetries && RefreshScope(call.response).let { config.refreshWhen(it) }) {
            config.refresh()
            val retry = HttpRequestBuilder().takeFrom(original)
            AuthorizeScope(retry).apply { config.authorize(this) }
            call = proceed(retry)
            retries++
        }
        call
    }
}
