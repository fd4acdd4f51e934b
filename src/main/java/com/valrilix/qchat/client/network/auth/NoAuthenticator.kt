/*
 * Authenticator that does nothing on refresh and never supplies a header.
 */
package com.valrilix.qchat.client.network.auth

class NoAuthenticator : Authenticator {

    override suspend fun refreshAuthentication() = Unit

    override suspend fun authenticate(): AuthHeader? = null

    override suspend fun authenticateRequest(): AuthHeader? = null
}
