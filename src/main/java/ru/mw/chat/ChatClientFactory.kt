package ru.mw.chat

import android.app.Application
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.network.auth.JWTAuthenticator
import com.valrilix.qchat.client.network.auth.TokenProvider

/**
 * Builds the support chat client once the account is known (QiwiApplication.initChat) and makes
 * it the one ChatClient.getClient() gives. Requests are signed with the token the provider gives
 * (ChatAuthenticatorDelegate, the current account's chat token).
 */
object ChatClientFactory {

    @JvmStatic
    fun create(application: Application, dependencies: ChatDependencies, tokenProvider: TokenProvider) {
        val client = ChatClient.ChatClientBuilder(application)
            .setLogger(dependencies.logger)
            .setAnalytics(dependencies.analytics)
            .setAuthenticator(JWTAuthenticator(tokenProvider, application))
            .setGatewayUrl(dependencies.gatewayUrl)
            .setSocketUrl(dependencies.socketUrl)
            .setProductUid(dependencies.productUid)
            .setChannelUid(dependencies.channelUid)
            .build()
        ChatClient.setClient(client)
    }
}
