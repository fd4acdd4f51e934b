package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.messages.model.QchatError
import com.valrilix.qchat.client.messages.model.toMessage
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.client.util.UuidGenerator
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sends a text message (MessageAction.SendMessage, routed here by ChatViewModel). Written from its
 * users, as SendMessageWithAttachmentsUseCase does it without files: the message is shown pending
 * first, then replaced by the server's copy, or kept with its error when sending fails.
 */
class SendMessageUseCase(
    private val client: ChatClient,
) : UseCase<MessageAction.SendMessage, ChatState, ChatEffect>() {

    override fun process(
        action: MessageAction.SendMessage,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        val replyOnList = listOfNotNull(action.replyOnId.takeIf(String::isNotEmpty))
        val repliedMessage = replyOnList.firstOrNull()
            ?.let { client.getRepliedMessage(it).await() }
            ?.let { (it as? Result.Success)?.data }

        val pendingMessage = Message(
            uid = UuidGenerator.generateUuid(),
            text = action.text,
            repliedUids = replyOnList,
            sentDateTime = now(),
            repliedMessage = repliedMessage,
        )
        onEvent(ChatEffect.NoEffect)
        emit(ChatState.PendingMessagesState(listOf(pendingMessage)))

        val result = client.sendMessage(
            MessageBody(
                uid = pendingMessage.uid,
                text = pendingMessage.text,
                replyOn = replyOnList,
            )
        ).await()

        val message = when (result) {
            is Result.Success -> result.data.toMessage(repliedMessage = repliedMessage)
                .copy(repliedUids = replyOnList)
            is Result.Error -> pendingMessage.copy(error = QchatError.resolve(result.cause))
        }
        emit(ChatState.PendingMessagesState(listOf(message)))
    }
}
