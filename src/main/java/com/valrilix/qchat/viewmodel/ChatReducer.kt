/*
 * Merges each incoming partial chat state into the previous loaded state and returns a new
 * ChatState.LoadedState. reduce rebuilds the message list from prev's messages, any newly loaded
 * batch and the pending messages. It then applies removals and read marks, sorts by send time and
 * passes the result to buildItems for display. Other fields come from next when its subtype
 * carries them; otherwise they are kept from prev or reset. Timing state kept across calls lets
 * the reducer report once how long the session took to load.
 */
package com.valrilix.qchat.viewmodel

import app.logging2.LogLevel
import chat.error.ChatError2
import chat.items.buildItems
import com.valrilix.mvi.ViewStateReducer
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.client.util.date.toEpochMillis
import com.valrilix.qchat.client.util.date.toUnixSeconds

/**
 * startedAt and lastReport persist between reduce calls, so the load-time report spans the
 * lifetime of this instance.
 */
internal class ChatReducer(private val client: ChatClient) : ViewStateReducer<ChatState> {
  /**
   * Set on the first reduce call; load time is measured from here.
   */
  private var startedAt: Long? = null
  /**
   * Once non-null, no further load-time event is tracked.
   */
  private var lastReport: ChatError2.LoadingTimeError? = null

  /**
   * Returns a copy in which each message with text or attachments is stored by uid, replacing any
   * entry with the same uid. A message with empty text and no attachments is skipped, so an
   * existing entry with that uid survives.
   */
  private fun addMessages(messagesById: Map<String, Message>, messages: List<Message>): Map<String, Message> {
    return messagesById
      .toMutableMap().apply {
      messages.forEach {
        if (it.attachments.isNotEmpty() || it.text.isNotEmpty()) {
          this[it.uid] = it
        }
      }
    }
  }

  /**
   * Strips one attachment from a message. If that leaves neither attachments nor text, the whole
   * message is removed. An unknown message uid leaves the map unchanged.
   */
  private fun removeAttachment(
    messagesById: Map<String, Message>,
    messageUid: String,
    attachmentUid: String,
  ): Map<String, Message> = messagesById.toMutableMap().apply {
    this[messageUid]?.let { message ->
      if (this.containsKey(messageUid)) {
        val attachments = message.attachments.toMutableList()
        attachments.removeAll { it.uid == attachmentUid }
        if (attachments.isEmpty() && message.text.isEmpty()) {
          client.log(LogLevel.DEBUG, logTag, "Delete message: $messageUid")
          this.remove(messageUid)
        } else {
          this[messageUid] = message.copy(attachments = attachments)
        }
      }
    }
  }

  /**
   * Uids not present in the map are ignored.
   */
  private fun removeMessages(messagesById: Map<String, Message>, messageUids: List<String>): Map<String, Message> {
    return messagesById
      .toMutableMap().apply {
      messageUids.forEach {
        this.remove(it)
      }
    }
  }

  /**
   * Starts from prev's pending messages keyed by uid. It merges the new batch when next is a
   * PendingMessagesState, then applies an attachment removal when next is an
   * AttachmentRemovedState. If prev.pendingMessages is null, both steps pass null along and the
   * result is an empty map.
   */
  private fun pendingMessages(next: ChatState, prev: ChatState.LoadedState): Map<String, Message> {
    return (prev.pendingMessages?.associateByTo(LinkedHashMap(), Message::uid)).let { messages ->
      when (next) {
        is ChatState.PendingMessagesState -> {
          messages?.let {
            this.addMessages(messages, next.pendingMessages)
          }
        }

        else -> messages
      }
    }.let { messages ->
      val attachmentUid = (next as? ChatState.AttachmentRemovedState)?.attachmentUid
      val messageUid = (next as? ChatState.AttachmentRemovedState)?.messageUid
      if (messageUid != null && attachmentUid != null) {
        messages?.let {
          this.removeAttachment(messages, messageUid, attachmentUid)
        }
      } else {
        messages
      }
    } ?: emptyMap()
  }

  /**
   * The first call only records the start time. A later call whose state is loaded (logged in, not
   * loading, socket connected) or carries a loadingError tracks a LoadingTimeError with the
   * elapsed milliseconds; for example, a start at 1000 and loaded at 4500 gives 3500. Only the
   * first such state is reported.
   */
  private fun reportSession(next: ChatState) {
    val isLoadedState = next.loggedIn == true && next.loading == false && next.isSocketConnected == true
    val isErrorState = next.loadingError != null
    val sessionStarted = isLoadedState || isErrorState

    if (startedAt == null) {
      startedAt = now().toEpochMillis()
    } else if (lastReport == null && sessionStarted) {
      lastReport = ChatError2.LoadingTimeError(now().toEpochMillis() - startedAt!!, next.loadingError?.cause)
      client.trackEvent(lastReport!!)
    }
  }

  /**
   * Copies each listed message with read = true; uids missing from the map are skipped.
   */
  private fun markAsRead(messagesById: Map<String, Message>, messageUids: List<String>): Map<String, Message> {
    return messagesById.toMutableMap().apply {
      messageUids.forEach {
        if (this.containsKey(it)) {
          val message = this[it]!!.copy(read = true)
          this[it] = message
        }
      }
    }
  }

  override fun reduce(prev: ChatState, next: ChatState): ChatState {
    client.log(LogLevel.DEBUG, logTag, "Next state: $next")

    // Precondition: prev must be a LoadedState, or this cast throws ClassCastException.
    prev as ChatState.LoadedState

    val removedMessageUids = (next as? ChatState.MessagesRemovedState)?.messageUids ?: emptyList()
    val hiddenMessageUids = (next as? ChatState.MessagesHiddenState)?.messageUids ?: emptyList()
    val messages = prev.messages.associateByTo(LinkedHashMap()) { it.uid }
    val pendingMessages = pendingMessages(next, prev).also { client.log(LogLevel.DEBUG, logTag, "Pending messages count: ${it.size}") }
    // prev.messages already contains prev's pending messages, because messages is set to
    // messagesToPaint below. Their uids are dropped here and re-added from the current pending
    // map, so a pending message deleted by removeAttachment disappears.
    val replaceUids = prev.pendingMessages?.map { it.uid } ?: emptyList()

    // Confirmed messages are layered over the pending map, so a loaded message replaces its
    // pending copy with the same uid. Removals and read marks run last, then sorting; compareBy
    // places messages with a null sentDateTime first.
    val messagesToPaint = messages
      .let {
        when (next) {
          is ChatState.MessagesLoadingState -> addMessages(it, next.messages)
          else -> it
        }
      }.let { removeMessages(it, replaceUids) }.values.toList()
      .let { addMessages(pendingMessages, it) }
      .let { removeMessages(it, removedMessageUids) }
      .let { markAsRead(it, hiddenMessageUids) }
      .values.sortedWith(compareBy { it.sentDateTime?.toUnixSeconds() })

    val loadingPreviousMessages = when (next) {
      is ChatState.MessagesLoadingState -> next.loadingPreviousMessages
      else -> prev.loadingPreviousMessages
    }
    val loadingNextMessages = when (next) {
      is ChatState.MessagesLoadingState -> next.loadingNextMessages
      else -> prev.loadingNextMessages
    }
    // A new pending message clears any prompts currently shown.
    val prompts = when (next) {
      is ChatState.PromptsState -> next.prompts
      is ChatState.PendingMessagesState -> null
      else -> prev.prompts
    }

    val operatorNickname = when (next) {
      is ChatState.OperatorState, is ChatState.OperatorAssignedState -> next.operatorNickname
      else -> prev.operatorNickname
    }

    // An OperatorState with no nickname marks the operator as busy.
    val operatorBusy = when (next) {
      is ChatState.OperatorBusyState -> next.operatorBusy
      is ChatState.OperatorState -> operatorNickname == null
      else -> prev.operatorBusy
    }

    // Only these three subtypes carry an error; every other state clears it.
    val loadingProgress = when (next) {
      is ChatState.MessagesLoadingState -> next.error
      is ChatState.ErrorState -> next.error
      is ChatState.LoggedInState -> next.error
      else -> null
    }

    val messageItems = messagesToPaint.buildItems(
      isPrevLoading = loadingPreviousMessages ?: false,
      isNextLoading = loadingNextMessages ?: false,
      prompts = prompts,
      operatorBusy = operatorBusy ?: false
    )

    val socketConnected = when (next) {
      is ChatState.ConnectionState -> next.isSocketConnected
      is ChatState.EmptyState -> false
      else -> prev.isSocketConnected
    }

    // The typing indicator resets on every state that is not a TypingState.
    val operatorTyping = when (next) {
      is ChatState.TypingState -> next.isOperatorTyping
      else -> false
    }
    // The banner is replaced only when next is itself a StatusBanner.
    val statusBanner = (next as? ChatState.StatusBanner) ?: prev.statusBannerState
    val onScrollToReply = when (next) {
      is ChatState.ReplyTargetState -> next
      is ChatState.ResetState -> null
      else -> prev.onScrollToReplyState
    }

    val backendMessageExtensions = when (next) {
      is ChatState.ExtensionsState -> next.extensions
      else -> prev.supportedExtensions
    }

    // Unlike the other fields, attachmentsToMessage is always taken from next and never carried
    // over from prev.
    return ChatState.LoadedState(
      loggedIn = next.loggedIn ?: prev.loggedIn,
      loading = next.loading ?: prev.loading,
      chatItems = messageItems,
      isSocketConnected = socketConnected,
      isOperatorTyping = operatorTyping,
      operatorNickname = operatorNickname,
      statusBannerState = statusBanner,
      error = loadingProgress,
      messages = messagesToPaint,
      loadingPreviousMessages = loadingPreviousMessages,
      loadingNextMessages = loadingNextMessages,
      pendingMessages = pendingMessages.values.toList(),
      prompts = prompts,
      operatorBusy = operatorBusy,
      onScrollToReplyState = onScrollToReply,
      supportedExtensions = backendMessageExtensions,
      attachmentsToMessage = next.attachmentsToMessage,
    ).also { reportSession(it) }
  }

  companion object {
    private const val logTag = "Qchat chat reducer"
  }
}
