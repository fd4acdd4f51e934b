/*
 * Builds an Authorization header from the token in TokenStorage. When nothing is stored, it asks
 * the TokenProvider and keeps the answer so later calls reuse it.
 */
package com.valrilix.qchat.client.network.auth

import android.app.Application
import com.valrilix.qchat.client.storage.AndroidPreferenceStore

class JWTAuthenticator(
    private val tokenProvider: TokenProvider,
    private val tokenStorage: TokenStorage
) : Authenticator {

    /**
     * Stores tokens in Android preferences for the given application.
     */
    constructor(
        tokenProvider: TokenProvider,
        application: Application
    ) : this(
        tokenProvider = tokenProvider,
        tokenStorage = PreferencesTokenStorage(AndroidPreferenceStore(application))
    )

    /**
     * Replaces the stored token, even when the provider returns null.
     */
    override suspend fun refreshAuthentication() {
        tokenStorage.setToken(tokenProvider.getToken())
    }

    override suspend fun authenticate(): AuthHeader? = authenticateRequest()

    override suspend fun authenticateRequest(): AuthHeader? {
        // Fetch a fresh token and store it when none is saved yet
        val token = tokenStorage.getToken() ?: tokenProvider.getToken().also {
            tokenStorage.setToken(it)
        } ?: return null
        // For example, token abc becomes "JWT_CLIENT abc".
        val authHeaderValue = "$SCHEME $token"
        return AuthHeader.AuthorizationHeader("Authorization", authHeaderValue)
    }

    /**
     * Afterwards, the next authenticateRequest fetches from the provider again.
     */
    fun clearToken() = tokenStorage.setToken(null)

    companion object {
        const val SCHEME = "JWT_CLIENT"
    }
}
