/*
 * Drives the chat screen by sending each MessageAction to the use case registered for its class
 * and turning the results into ChatState through ChatReducer. One ChatClient, one MessagePager and
 * one ListenerRegistry are created per view model and passed to several use cases, so those use
 * cases share the same instances. Whenever onDiffApplied runs, a RefreshMessages action is sent.
 * The lambda given to LoginUseCase then queues clearing, loading, reconnect and scroll actions.
 * Clearing the view model disconnects the client.
 */
package com.valrilix.qchat.viewmodel

import app.logging2.LogLevel
import com.valrilix.mvi.MVIViewModel
import com.valrilix.mvi.ViewStateReducer
import com.valrilix.qchat.usecase.SendMessageWithAttachmentsUseCase
import com.valrilix.mvi.StreamConfig
import com.valrilix.mvi.StreamConfigBuilder
import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.data.ListenerRegistry
import com.valrilix.qchat.data.MessagePager
import com.valrilix.qchat.usecase.AddAttachmentsToMessageUseCase
import com.valrilix.qchat.usecase.AssignToBotUseCase
import com.valrilix.qchat.usecase.CopyMessageTextUseCase
import com.valrilix.qchat.usecase.DeleteAttachmentUseCase
import com.valrilix.qchat.usecase.EditMessageUseCase
import com.valrilix.qchat.usecase.GetChatUseCase
import com.valrilix.qchat.usecase.GetNextMessagesUseCase
import com.valrilix.qchat.usecase.GetPreviousMessagesUseCase
import com.valrilix.qchat.usecase.GetSupportedExtensionsUseCase
import com.valrilix.qchat.usecase.LoginUseCase
import com.valrilix.qchat.usecase.MviOperator
import com.valrilix.qchat.usecase.OpenDocumentUseCase
import com.valrilix.qchat.usecase.ReadIncomingMessagesUseCase
import com.valrilix.qchat.usecase.SaveAttachmentsUseCase
import com.valrilix.qchat.usecase.ScrollFinishedUseCase
import com.valrilix.qchat.usecase.SendMessageUseCase
import com.valrilix.qchat.usecase.SocketConnectionUseCase
import com.valrilix.qchat.viewmodel.ChatState.LoadedState
import com.valrilix.qchat.viewmodel.MessageAction.AddAttachmentsToMessage
import com.valrilix.qchat.viewmodel.MessageAction.CancelEdit
import com.valrilix.qchat.viewmodel.MessageAction.ClearMessages
import com.valrilix.qchat.viewmodel.MessageAction.DeleteAttachment
import com.valrilix.qchat.viewmodel.MessageAction.Dismiss
import com.valrilix.qchat.viewmodel.MessageAction.EditMessage
import com.valrilix.qchat.viewmodel.MessageAction.GetNextMessages
import com.valrilix.qchat.viewmodel.MessageAction.GetPreviousMessages
import com.valrilix.qchat.viewmodel.MessageAction.OpenDocument
import com.valrilix.qchat.viewmodel.MessageAction.ReadMessages
import com.valrilix.qchat.viewmodel.MessageAction.RefreshMessages
import com.valrilix.qchat.viewmodel.MessageAction.Retry
import com.valrilix.qchat.viewmodel.MessageAction.SaveAttachments
import com.valrilix.qchat.viewmodel.MessageAction.ScrollToBottom
import com.valrilix.qchat.viewmodel.MessageAction.SelectAttachments
import com.valrilix.qchat.viewmodel.MessageAction.SendMessage
import com.valrilix.qchat.viewmodel.MessageAction.SendMessageWithAttachments
import kotlin.reflect.KClass

/**
 * pageSize is not stored here; it is only handed to the MessagePager.
 */
class ChatViewModel(private val client: ChatClient, pageSize: Long) :
    MVIViewModel<MessageAction, ChatState, ChatEffect>() {
    /**
     * The same pager instance is shared by the GetPreviousMessages, GetNextMessages and Retry use
     * cases.
     */
    private val pagingSource = MessagePager(client, pageSize)
    /**
     * The same registry instance is shared by the SendMessageWithAttachments and DeleteAttachment
     * use cases.
     */
    private val pageCache = ListenerRegistry()

    override fun onCleared() {
        client.log(LogLevel.DEBUG, "Qchat chat view model", "Clear view model")
        // The client is disconnected before the base cleanup runs, after the debug log line.
        client.disconnect()
        super.onCleared()
    }

    override fun onDiffApplied() {
        super.onDiffApplied()
        // The base implementation runs first, and only then is RefreshMessages dispatched, so
        // every call to this method sends one more refresh.
        sendAction(RefreshMessages)
    }

    /**
     * As a getter, it builds a fresh LoadedState on every read, starting with loading set to true
     * and no error.
     */
    override val initialState: ChatState
        get() = LoadedState(
            loading = true,
            error = null
        )

    /**
     * Each read creates a new ChatReducer around the shared client.
     */
    override val differ: ViewStateReducer<ChatState>
        get() = ChatReducer(client)

    /**
     * Since this is a getter, every access builds a new map and new use-case instances. State
     * survives between reads only through client, pagingSource and pageCache, which the instances
     * share.
     */
    override val useCases: Map<KClass<out MessageAction>, UseCase<out MessageAction, out ChatState, out ChatEffect>>
        get() = mapOf(
            // once logged in, the chat is reset and loaded again
            RefreshMessages::class to LoginUseCase(client) {
                // Four actions are sent in this order: ClearMessages, then GetNextMessages with
                // its default arguments, then Retry, then ScrollToBottom.
                sendAction(ClearMessages)
                sendAction(GetNextMessages())
                sendAction(Retry)
                sendAction(ScrollToBottom)
            },
            ClearMessages::class to GetChatUseCase(client),
            GetPreviousMessages::class to GetPreviousMessagesUseCase(client, pagingSource),
            GetNextMessages::class to GetNextMessagesUseCase(client, pagingSource),
            SendMessage::class to SendMessageUseCase(client),
            SendMessageWithAttachments::class to SendMessageWithAttachmentsUseCase(client, pageCache),
            EditMessage::class to EditMessageUseCase(client),
            Retry::class to SocketConnectionUseCase(client, pagingSource) { sendAction(GetNextMessages(true, true)) },
            DeleteAttachment::class to DeleteAttachmentUseCase(pageCache),
            OpenDocument::class to OpenDocumentUseCase(client),
            SaveAttachments::class to SaveAttachmentsUseCase(client),
            ReadMessages::class to ReadIncomingMessagesUseCase(client),
            SelectAttachments::class to ScrollFinishedUseCase(),
            CancelEdit::class to CopyMessageTextUseCase(),
            ScrollToBottom::class to GetSupportedExtensionsUseCase(client),
            AddAttachmentsToMessage::class to AddAttachmentsToMessageUseCase(),
            Dismiss::class to AssignToBotUseCase(client)
        )

    /**
     * Only three action classes get a stream config. The two paging actions use identical builder
     * chains, and ReadMessages uses an MviOperator instead of a builder.
     */
    override val configs: Map<KClass<out MessageAction>, StreamConfig>
        get() = mapOf(
            GetPreviousMessages::class to StreamConfigBuilder().withLatestTransformer().withTrySender(),
            GetNextMessages::class to StreamConfigBuilder().withLatestTransformer().withTrySender(),
            ReadMessages::class to MviOperator()
        )
}
