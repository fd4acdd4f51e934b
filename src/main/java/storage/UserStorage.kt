package storage

import app.client2.ClientId

/**
 * The chat user of this session: the client id the chat client got from its token. One instance
 * is shared by the client, its socket service and its messages repository.
 */
class UserStorage {

    @Volatile
    var clientId: ClientId? = null

    fun getCurrentUser(): ClientId? = clientId

    fun getCurrentClientId(): ClientId? = clientId
}
