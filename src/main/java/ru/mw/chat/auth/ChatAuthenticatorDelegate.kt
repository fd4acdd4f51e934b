package ru.mw.chat.auth

import com.valrilix.qchat.client.network.auth.TokenProvider

/**
 * Asks for the current account's ChatAuthenticator on each call (QiwiApplication passes its
 * getChatAuthProvider), so the chat client keeps working across account changes.
 */
class ChatAuthenticatorDelegate(private val authenticator: () -> ChatAuthenticator) : TokenProvider {

    override suspend fun getToken(): String? = authenticator().getToken()
}
