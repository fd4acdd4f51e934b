/*
 * Supplies a token from a suspending call, which may return null.
 */
package com.valrilix.qchat.client.authorization

interface TokenProvider {
    suspend fun getToken(): String?
}
