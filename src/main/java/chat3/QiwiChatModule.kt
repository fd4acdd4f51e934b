/*
 * Wires websocket chat authentication in three steps: a WebsocketAuthApi from the default edge
 * service feeds a WebsocketTokenRepository together with the AuthSession, and that token source is
 * then wrapped in a ChatAuthenticator.
 */
package chat3

import app.chat.auth.WebsocketAuthApi
import app.chat.token.WebsocketTokenRepository
import app.chat.token.WebsocketTokenSource
import app.marker2.RuntimeMarkerA
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.chat.auth.ChatAuthenticator
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
open class QiwiChatModule {

    @Provides
    @RuntimeMarkerA
    fun provideQiwiChatAuth(qiwiChatTokenModel: WebsocketTokenSource): ChatAuthenticator {
        return ChatAuthenticator(qiwiChatTokenModel)
    }

    @Provides
    @RuntimeMarkerA
    open fun provideQiwiChatTokenApi(): WebsocketAuthApi {
        return NetworkClientFactory().createDefaultEdgeService().create(WebsocketAuthApi::class.java)
    }

    @Provides
    @RuntimeMarkerA
    fun provideQiwiChatTokenRepository(api: WebsocketAuthApi, accountStorage: AuthSession): WebsocketTokenSource {
        return WebsocketTokenRepository(api, accountStorage)
    }
}
