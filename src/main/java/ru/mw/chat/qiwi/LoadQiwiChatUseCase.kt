/*
 * Opens the chat by emitting a loading state, optionally sending a prefilled message through the
 * chat client, and then emitting a loaded state. Finished is sent to the destination only after
 * the loaded state has been emitted, whether the send worked or not.
 */
package ru.mw.chat.qiwi

import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.util.UuidGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class LoadQiwiChatUseCase(private val client: ChatClient, private val qLogger: Logger2) :
    UseCase<QiwiChatAction.Load, QiwiChatViewState, QiwiChatEvent>() {
    override fun process(
        action: QiwiChatAction.Load,
        destination: (QiwiChatEvent) -> Unit
    ): Flow<QiwiChatViewState> {
        return flow {
            // Loading is emitted first, so the view shows progress while the send is pending. With
            // a null messageText, the flow goes straight from true to false.
            emit(QiwiChatViewState(true))
            // A failed prefilled message is only logged; the chat still opens.
            action.messageText?.let { message ->
                try {
                    // The flow builder runs in order, so the false state below waits until await()
                    // returns or throws.
                    client.sendMessage(MessageBody(UuidGenerator.generateUuid(), message)).await()
                } catch (t: Throwable) {
                    qLogger.logError("AcmeChat prefill error",
                            "Error while sending prefilled message", t)
                }
            }
            emit(QiwiChatViewState(false))
            // The event goes out after the last state, so listeners see loading finished before
            // Finished.
            destination.invoke(QiwiChatEvent.Finished)
        }
    }
}
