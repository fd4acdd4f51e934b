package app.di.chat

import app.logging2.AndroidLogger
import app.logging2.LogLevel
import chat.error.ChatError2
import chat.error.ChatErrorListener
import dagger.Module
import dagger.Provides
import ru.mw.chat.ChatDependencies

/**
 * What the support chat client is built with (ApplicationComponent.getChatDependencies, read by
 * QiwiApplication.initChat): the Android logger, chat errors logged through it, and the chat
 * service's addresses. The tree holds no address or product/channel id of the chat service: the
 * gateway and socket take the tree's gateway placeholder address, the ids stay empty as the
 * client builder's own defaults are.
 */
@Module
class ChatDependenciesModule {

    @Provides
    fun provideChatDependencies(): ChatDependencies {
        val logger = AndroidLogger()
        val errors = object : ChatErrorListener {
            override fun onError(error: ChatError2) {
                logger.log(LogLevel.ERROR, "Chat", error.message)
            }
        }
        return ChatDependencies(
            logger,
            errors,
            "https://gateway.wallet.example/",
            "wss://gateway.wallet.example/",
            "",
            ""
        )
    }
}
