/*
 * Models chat screen state as a sealed hierarchy. The base class carries optional snapshot fields,
 * and each subclass fills only the fields it concerns, leaving the rest at their defaults.
 * LoadedState is the one variant that can set every base field at once, while the small
 * single-purpose states pass one value up or keep it as their own property. StatusBanner variants
 * are themselves ChatState instances, so a banner is both a field value and a state.
 */
package com.valrilix.qchat.viewmodel

import app.chat.items.ChatItem
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.util.PlatformFile

/**
 * A null Boolean field means this variant carries no value for it, which is distinct from true or
 * false; chatItems defaults to an empty list and the banner to HiddenBanner.
 */
sealed class ChatState(
    val loggedIn: Boolean? = null,
    val loading: Boolean? = null,
    val loadingError: LoadingError? = null,
    val chatItems: List<ChatItem> = listOf(),
    val isSocketConnected: Boolean? = null,
    val isOperatorTyping: Boolean? = null,
    val operatorNickname: String? = null,
    val statusBannerState: StatusBanner = StatusBanner.HiddenBanner,
    val onScrollToReplyState: ReplyTargetState? = null,
    val supportedExtensions: List<AttachmentExtension>? = null,
    val attachmentsToMessage: List<PlatformFile>? = null,
) {
    /**
     * Each banner variant either fixes or receives a Progress. HiddenBanner, AttachingBanner and
     * DismissedBanner all report IN_PROGRESS, so the variant type, not progress, tells them apart.
     */
    sealed class StatusBanner(val progress: Progress) : ChatState() {

        enum class Progress {
            IN_PROGRESS, ERROR
        }

        class ActiveBanner(progress: Progress) : StatusBanner(progress)

        class UploadingBanner(progress: Progress, val attachmentsCount: Int) : StatusBanner(progress)

        object HiddenBanner : StatusBanner(Progress.IN_PROGRESS)

        class AttachingBanner(val attachmentsCount: Int) : StatusBanner(Progress.IN_PROGRESS)

        object DismissedBanner : StatusBanner(Progress.IN_PROGRESS)

        object FailedBanner : StatusBanner(Progress.ERROR)
    }

    class LoggedInState(loggedIn: Boolean, val error: LoadingError? = null) : ChatState(loggedIn = loggedIn)

    /**
     * The error parameter is kept as this class's own property and is also forwarded to the base
     * loadingError, so both read the same value.
     */
    class LoadedState(
        loggedIn: Boolean? = null,
        loading: Boolean? = null,
        chatItems: List<ChatItem> = listOf(),
        isSocketConnected: Boolean? = null,
        isOperatorTyping: Boolean? = null,
        operatorNickname: String? = null,
        statusBannerState: StatusBanner = StatusBanner.HiddenBanner,
        val error: LoadingError? = null,
        val messages: List<Message> = emptyList(),
        val loadingPreviousMessages: Boolean? = null,
        val loadingNextMessages: Boolean? = null,
        val pendingMessages: List<Message>? = null,
        val prompts: List<String>? = null,
        val operatorBusy: Boolean? = null,
        onScrollToReplyState: ReplyTargetState? = null,
        supportedExtensions: List<AttachmentExtension>? = null,
        attachmentsToMessage: List<PlatformFile>? = null,
    ) : ChatState(
        loggedIn = loggedIn,
        loading = loading,
        loadingError = error,
        chatItems = chatItems,
        isSocketConnected = isSocketConnected,
        isOperatorTyping = isOperatorTyping,
        operatorNickname = operatorNickname,
        statusBannerState = statusBannerState,
        onScrollToReplyState = onScrollToReplyState,
        supportedExtensions = supportedExtensions,
        attachmentsToMessage = attachmentsToMessage,
    )

    /**
     * Only loading reaches the base class; messages, error and prompts stay on this subclass, so
     * the base loadingError and chatItems keep their defaults.
     */
    class MessagesLoadingState(
        loading: Boolean = false,
        val messages: List<Message> = emptyList(),
        val loadingPreviousMessages: Boolean = false,
        val error: LoadingError? = null,
        val loadingNextMessages: Boolean = false,
        val prompts: List<String>? = null,
    ) : ChatState(
        loading = loading
    )

    class ErrorState(val error: LoadingError? = null) : ChatState()
    class ConnectionState(isConnected: Boolean?) : ChatState(isSocketConnected = isConnected)
    class TypingState(isTyping: Boolean?) : ChatState(isOperatorTyping = isTyping)
    class OperatorState(operatorNickname: String?) : ChatState(operatorNickname = operatorNickname)
    class MessagesRemovedState(val messageUids: List<String>) : ChatState()
    class MessagesHiddenState(val messageUids: List<String>) : ChatState()
    class PendingMessagesState(val pendingMessages: List<Message>) : ChatState()
    class AttachmentRemovedState(val messageUid: String, val attachmentUid: String) : ChatState()
    class OperatorBusyState(val operatorBusy: Boolean) : ChatState()
    class OperatorAssignedState(operatorNickname: String?) : ChatState(operatorNickname = operatorNickname)
    class PromptsState(val prompts: List<String>? = null) : ChatState()
    class EmptyState : ChatState()
    class ReplyTargetState(val replyUid: String) : ChatState()
    /**
     * The list is exposed both as attachments and as the base attachmentsToMessage.
     */
    class AttachmentsState(val attachments: List<PlatformFile>) : ChatState(attachmentsToMessage = attachments)
    /**
     * Unlike AttachmentsState, the extensions stay only on this class, and the base
     * supportedExtensions remains null.
     */
    class ExtensionsState(val extensions: List<AttachmentExtension>) : ChatState()
    object ResetState : ChatState()
    object IdleState : ChatState()
}
