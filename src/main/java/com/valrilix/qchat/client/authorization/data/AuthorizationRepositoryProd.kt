/*
 * Fetches the current user's external id through the authorization API, running the network call
 * on the injected dispatcher.
 */
package com.valrilix.qchat.client.authorization.data

import com.valrilix.qchat.client.authorization.api.AuthorizationApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AuthorizationRepositoryProd(
    private val api: AuthorizationApi,
    private val dispatcher: CoroutineDispatcher
) : AuthorizationRepository {

    /**
     * withContext suspends the caller until the API call finishes; any exception from it reaches
     * the caller.
     */
    override suspend fun getUserExternalId(): String? =
        withContext(dispatcher) {
            api.getCurrentUser().externalId
        }
}
