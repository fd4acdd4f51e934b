package ru.mw.chat.qiwi

import com.valrilix.qchat.client.ChatClient
import kotlin.reflect.KClass
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.UseCase
import ru.mw.logger.getQLogger
import ru.mw.qlogger.Logger2

class QiwiChatViewModel(
    private val client: ChatClient = ChatClient.getClient(),
    private val qLogger: Logger2 = getQLogger()
) : CommonViewModel<QiwiChatAction, QiwiChatViewState, QiwiChatEvent>() {

    /**
     * Read once in onSetup to build the Load action. Set it before initialization, or the
     * chat opens with no prefilled message.
     */
    var prefillMessage: String? = null

    override fun onSetup() {
        super.onSetup()
        send(QiwiChatAction.Load(prefillMessage))
    }

    override fun initialViewState(): QiwiChatViewState {
        return QiwiChatViewState(true)
    }

    /**
     * Only Load has a use case, so any other action sent here has no handler.
     */
    override fun getUseCases(): Map<KClass<out QiwiChatAction>, UseCase<out QiwiChatAction, out QiwiChatViewState, out QiwiChatEvent>> {
        return mapOf(
            QiwiChatAction.Load::class to LoadQiwiChatUseCase(client, qLogger)
        )
    }
}
