/*
 * Builds the chat token chain: a ChatAuthApi created from the default edge service, then a
 * ChatTokenRepository that pairs that API with the AuthSession and serves as ChatTokenSource.
 */
package chat3

import app.chat.auth.ChatAuthApi
import app.chat.token.ChatTokenRepository
import app.chat.token.ChatTokenSource
import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
open class ChatTokenModule {

    @RuntimeMarkerB
    @Provides
    open fun provideChatTokenApi(): ChatAuthApi {
        return NetworkClientFactory().createDefaultEdgeService().create(ChatAuthApi::class.java)
    }

    @RuntimeMarkerB
    @Provides
    fun provideChatTokenRepository(api: ChatAuthApi, accountStorage: AuthSession): ChatTokenSource {
        return ChatTokenRepository(api, accountStorage)
    }
}
