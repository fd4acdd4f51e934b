package ru.mw.chat.auth

import app.chat.token.WebsocketTokenSource
import com.valrilix.qchat.client.network.auth.CallbackTokenProvider

/**
 * Gives the chat client the websocket token of the signed-in account (built by
 * chat3.QiwiChatModule, handed out by AccountComponent.chatComponent()).
 */
class ChatAuthenticator(private val tokenSource: WebsocketTokenSource) : CallbackTokenProvider() {

    override fun fetchToken(onError: (Throwable) -> Unit, onToken: (String) -> Unit) {
        tokenSource.getWebsocketToken().subscribe({ onToken(it.token) }, { onError(it) })
    }
}
