/*
 * Turns an ordered list of chat messages into display items for a chat screen. buildItems walks
 * the messages, adds a DateItem wherever the day changes, and asks createItem for one item per
 * message, marking where each run of messages from the same sender starts and ends. createItem
 * sends operator messages to createOperatorItem (incoming items) and all others to createGuestItem
 * (outgoing items). Each of those then picks a text, single-image or multi-attachment variant.
 * Loading, operator-busy and prompts items go around the messages.
 */
package chat.items

import app.chat.items.ChatItem
import app.chat.items.DateItem
import app.chat.items.IncomingAttachmentsMessageItem
import app.chat.items.IncomingImageMessageItem
import app.chat.items.IncomingMessageItem
import app.chat.items.IncomingTextMessageItem
import app.chat.items.LoadingItem
import app.chat.items.MessageDraft
import app.chat.items.MessageItem
import app.chat.items.MessageState
import app.chat.items.OperatorBusyItem
import app.chat.items.OutgoingAttachmentsMessageItem
import app.chat.items.OutgoingImageMessageItem
import app.chat.items.OutgoingItem
import app.chat.items.OutgoingTextMessageItem
import app.chat.items.PromptsItem
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.messages.model.RoleType
import com.valrilix.qchat.client.util.date.isSameDay
import com.valrilix.qchat.client.util.date.now
import java.util.Date
import kotlin.jvm.Synchronized

/**
 * Items come out in a fixed order: an optional leading LoadingItem, then dividers and messages,
 * then OperatorBusyItem, a trailing LoadingItem and PromptsItem. Day dividers compare only
 * neighbouring messages, so the input must already be ordered by time for each day to get a single
 * divider.
 */
@Synchronized
fun List<Message>.buildItems(
  isPrevLoading: Boolean = false,
  isNextLoading: Boolean = false,
  prompts: List<String>? = null,
  operatorBusy: Boolean = false
): List<ChatItem> {
  val result = mutableListOf<ChatItem>()
  if (isPrevLoading) result.add(LoadingItem())

  forEachIndexed { index, message ->
    val prevMsg = if (index > 0) this[index - 1] else null
    val nextMsg = if (index < size - 1) this[index + 1] else null
    val showDateDivider = !isSameDay(this[index].sentDateTime, prevMsg?.sentDateTime)
    val messageHasSameDateWithNext = isSameDay(this[index].sentDateTime, nextMsg?.sentDateTime)
    if (showDateDivider) {
      // A message with no send time gets a divider dated at the current moment.
      val date = this[index].sentDateTime ?: now()
      result.add(DateItem(date))
    }

    // A group of messages breaks on a change of sender or of day
    val isListTop = differsInOperator(message, prevMsg) || showDateDivider
    val isListBottom = differsInOperator(message, nextMsg) || !messageHasSameDateWithNext
    result.add(createItem(message, isListTop, isListBottom))
  }

  if (operatorBusy) result.add(OperatorBusyItem())
  if (isNextLoading) result.add(LoadingItem())
  if (!prompts.isNullOrEmpty()) result.add(PromptsItem(prompts))
  return result
}

/**
 * The reply draft comes from repliedMessage. A missing send time becomes now() and a missing
 * edited flag becomes false. The grouping flags reach only operator items; guest items ignore
 * them.
 */
@Synchronized
private fun createItem(
  message: Message,
  showNickname: Boolean,
  showAvatar: Boolean
): MessageItem {
  val operator = message.operator
  return if (operator != null) {
    createOperatorItem(
      message = message,
      nickname = operator.nickname,
      avatar = operator.image,
      showNickname = showNickname,
      showAvatar = showAvatar,
      replyItem = message.repliedMessage?.let { createReplyItem(it) },
      date = message.sentDateTime ?: now(),
      edited = message.edited ?: false,
      roleType = operator.role?.name
    )
  } else {
    createGuestItem(
      message = message,
      replyItem = message.repliedMessage?.let { createReplyItem(it) },
      date = message.sentDateTime ?: now(),
      edited = message.edited ?: false
    )
  }
}

private fun createOperatorItem(
  message: Message,
  nickname: String?,
  avatar: String?,
  showNickname: Boolean,
  showAvatar: Boolean,
  replyItem: MessageDraft?,
  date: Date,
  edited: Boolean,
  roleType: RoleType?
): IncomingMessageItem = when {
  // Cases are checked in order. No attachments gives a text item. Exactly one image gives an image
  // item. Anything else, including a single non-image file, falls to the attachments item.
  message.attachments.isEmpty() -> IncomingTextMessageItem(
    nickname = nickname,
    avatar = avatar,
    showNickname = showNickname,
    showAvatar = showAvatar,
    uid = message.uid,
    text = message.text,
    date = date,
    stickerId = message.stickerId,
    edited = edited,
    state = getMessageStatus(message),
    reply = replyItem,
    error = message.error,
    roleType = roleType
  )
  message.attachments.size == 1 && message.attachments.first().isImage -> IncomingImageMessageItem(
    nickname = nickname,
    avatar = avatar,
    showNickname = showNickname,
    showAvatar = showAvatar,
    uid = message.uid,
    text = message.text,
    date = date,
    stickerId = message.stickerId,
    edited = edited,
    state = getMessageStatus(message),
    reply = replyItem,
    error = message.error,
    roleType = roleType,
    attachment = message.attachments.first()
  )
  else -> IncomingAttachmentsMessageItem(
    nickname = nickname,
    avatar = avatar,
    showNickname = showNickname,
    showAvatar = showAvatar,
    uid = message.uid,
    text = message.text,
    date = date,
    stickerId = message.stickerId,
    edited = edited,
    state = getMessageStatus(message),
    reply = replyItem,
    error = message.error,
    roleType = roleType,
    attachments = message.attachments
  )
}

private fun createGuestItem(
  message: Message,
  replyItem: MessageDraft?,
  date: Date,
  edited: Boolean
): OutgoingItem = when {
  // The same three-way choice as for operator messages, but without nickname, avatar, grouping
  // flags or role.
  message.attachments.isEmpty() -> OutgoingTextMessageItem(
    uid = message.uid,
    text = message.text,
    date = date,
    stickerId = message.stickerId,
    edited = edited,
    state = getMessageStatus(message),
    reply = replyItem,
    error = message.error
  )
  message.attachments.size == 1 && message.attachments.first().isImage -> OutgoingImageMessageItem(
    uid = message.uid,
    text = message.text,
    date = date,
    stickerId = message.stickerId,
    edited = edited,
    state = getMessageStatus(message),
    reply = replyItem,
    error = message.error,
    attachment = message.attachments.first()
  )
  else -> OutgoingAttachmentsMessageItem(
    uid = message.uid,
    text = message.text,
    date = date,
    stickerId = message.stickerId,
    edited = edited,
    state = getMessageStatus(message),
    reply = replyItem,
    error = message.error,
    attachments = message.attachments
  )
}

/**
 * Read wins over sent. For example, sent=false with read=true gives READ. Sent=true with read=null
 * matches neither check and gives PENDING.
 */
private fun getMessageStatus(message: Message): MessageState {
  return when {
    message.sent == true && message.read == false -> MessageState.SENT
    message.read == true -> MessageState.READ
    else -> MessageState.PENDING
  }
}

private fun hasOperator(message: Message) = message.operator != null

/**
 * A missing neighbour always counts as a different sender. Two guest messages match because both
 * nicknames are null. Two operator messages match when their nicknames are equal.
 */
private fun differsInOperator(current: Message, other: Message?): Boolean {
  return other == null || hasOperator(current) != hasOperator(other) || current.operator?.nickname != other.operator?.nickname
}

/**
 * For guest messages the nickname in the draft is null, because only the operator supplies one.
 */
private fun createReplyItem(message: Message): MessageDraft {
  return MessageDraft(
    uid = message.uid,
    nickName = message.operator?.nickname,
    text = message.text,
    attachments = message.attachments
  )
}
