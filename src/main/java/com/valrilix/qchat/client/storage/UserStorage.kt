package com.valrilix.qchat.client.storage

import app.client2.ClientId

/**
 * The signed-in chat user of this client: the client id that login stores from the token and
 * that the socket service and the messages repository read. Written from its users
 * (QchatClientProd, QchatSocketServiceProd, MessagesRepositoryProd); one instance is shared by them
 * (ChatClient.ChatClientBuilder.build). Held in memory only.
 */
class UserStorage {
    @Volatile
    var clientId: ClientId? = null
}

