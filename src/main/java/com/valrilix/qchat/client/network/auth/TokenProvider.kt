/*
 * Supplies a token on demand, suspending while it is obtained.
 */
package com.valrilix.qchat.client.network.auth

interface TokenProvider {
    suspend fun getToken(): String?
}
