/*
 * Suspending contract for refreshing credentials and yielding an optional header.
 */
package com.valrilix.qchat.client.network.auth

interface Authenticator {

    suspend fun refreshAuthentication()

    suspend fun authenticate(): AuthHeader?

    suspend fun authenticateRequest(): AuthHeader?
}
