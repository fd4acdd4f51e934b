package com.valrilix.qchat.client.authorization.data

/**
 * Implementations may return null, so callers must handle a missing id.
 */
interface AuthorizationRepository {

    /**
     * Get external user id
     */
    suspend fun getUserExternalId(): String?
}
