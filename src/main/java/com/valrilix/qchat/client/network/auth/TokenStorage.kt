/*
 * Holds at most one token; JWTAuthenticator passes null to clear it.
 */
package com.valrilix.qchat.client.network.auth

interface TokenStorage {
    fun getToken(): String?

    fun setToken(value: String?)
}
