/*
 * Turns a list of chat items into rows by registering, for each item class, a layout and a factory
 * that builds the matching view holder, and tells DiffUtil how to match and update rows. All six
 * message holders share the one image loader and the event callback, so taps inside any message
 * row come back to the caller as ChatEvent values; prompts and operator-busy rows get only the
 * callback. The nested diff callback matches rows by uid and compares them by hash code. For
 * outgoing image or attachment messages still uploading, it returns the attachments as a
 * partial-update payload instead of asking for a full rebind.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import coil.ImageLoader
import com.valrilix.qchat.android.ui.base.QChatListAdapter
import com.valrilix.qchat.android.ui.chat.adapter.incoming.IncomingAttachmentsMessageViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.incoming.IncomingImageMessageViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.incoming.IncomingTextMessageViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.outgoing.OutgoingAttachmentsMessageViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.outgoing.OutgoingImageMessageViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.outgoing.OutgoingTextMessageViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.prompts.PromptsViewHolder
import com.valrilix.qchat.client.messages.model.Attachment
import app.chat.items.ChatItem
import app.chat.items.DateItem
import app.chat.items.IncomingAttachmentsMessageItem
import app.chat.items.IncomingImageMessageItem
import app.chat.items.IncomingTextMessageItem
import app.chat.items.LoadingItem
import app.chat.items.MessageState
import app.chat.items.OperatorBusyItem
import app.chat.items.OutgoingAttachmentsMessageItem
import app.chat.items.OutgoingImageMessageItem
import app.chat.items.OutgoingTextMessageItem
import app.chat.items.PromptsItem
import chat.ChatEvent
import resources.R

class ChatItemsAdapter(
    private val imageLoader: ImageLoader,
    private val chatItemEvent: (ChatEvent) -> Unit,
    prefetchHandler: PrefetchController
) : QChatListAdapter<ChatItem>(ChatItemDiffCallback(), prefetchHandler) {

    /**
     * Each item class is paired with its view-holder factory and layout resource. Ten classes are
     * registered here, and an item whose class is not among them has no holder registered by this
     * adapter.
     */
    init {
        addLayoutDelegateForClass(LoadingItem::class.java, ::createLoadingViewHolder, R.layout.message_loading_item)
        addLayoutDelegateForClass(DateItem::class.java, ::createDateViewHolder, R.layout.date_item)
        addLayoutDelegateForClass(OutgoingTextMessageItem::class.java, ::createOutgoingTextViewHolder, R.layout.outgoing_simple_text_message_item)
        addLayoutDelegateForClass(OutgoingImageMessageItem::class.java, ::createOutgoingImageViewHolder, R.layout.outgoing_image_message_item)
        addLayoutDelegateForClass(OutgoingAttachmentsMessageItem::class.java, ::createOutgoingAttachmentsViewHolder, R.layout.outgoing_attachments_message_item)
        addLayoutDelegateForClass(IncomingTextMessageItem::class.java, ::createIncomingTextViewHolder, R.layout.incoming_simple_text_message_item)
        addLayoutDelegateForClass(IncomingImageMessageItem::class.java, ::createIncomingImageViewHolder, R.layout.incoming_image_message_item)
        addLayoutDelegateForClass(IncomingAttachmentsMessageItem::class.java, ::createIncomingAttachmentsViewHolder, R.layout.incoming_attachments_message_item)
        addLayoutDelegateForClass(PromptsItem::class.java, ::createPromptsViewHolder, R.layout.quick_prompts_item)
        addLayoutDelegateForClass(OperatorBusyItem::class.java, ::createOperatorBusyViewHolder, R.layout.operator_busy_item)
    }

    /**
     * Loading and date rows get neither the event callback nor the image loader.
     */
    private fun createLoadingViewHolder(view: View, parent: ViewGroup) = LoadingViewHolder(view, parent)

    private fun createDateViewHolder(view: View, parent: ViewGroup) = DateViewHolder(view, parent)

    private fun createOutgoingTextViewHolder(view: View, parent: ViewGroup) =
        OutgoingTextMessageViewHolder(view, parent, chatItemEvent, imageLoader)

    private fun createOutgoingImageViewHolder(view: View, parent: ViewGroup) =
        OutgoingImageMessageViewHolder(view, parent, chatItemEvent, imageLoader)

    private fun createOutgoingAttachmentsViewHolder(view: View, parent: ViewGroup) =
        OutgoingAttachmentsMessageViewHolder(view, parent, chatItemEvent, imageLoader)

    private fun createIncomingTextViewHolder(view: View, parent: ViewGroup) =
        IncomingTextMessageViewHolder(view, parent, chatItemEvent, imageLoader)

    private fun createIncomingImageViewHolder(view: View, parent: ViewGroup) =
        IncomingImageMessageViewHolder(view, parent, chatItemEvent, imageLoader)

    private fun createIncomingAttachmentsViewHolder(view: View, parent: ViewGroup) =
        IncomingAttachmentsMessageViewHolder(view, parent, chatItemEvent, imageLoader)

    private fun createPromptsViewHolder(view: View, parent: ViewGroup) =
        PromptsViewHolder(view, parent, chatItemEvent)

    private fun createOperatorBusyViewHolder(view: View, parent: ViewGroup) =
        OperatorBusyViewHolder(view, parent, chatItemEvent)

    private class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatItem>() {
        // Outgoing messages whose attachments are still uploading get the attachments as payload,
        // so only the progress is rebound
        override fun getChangePayload(oldItem: ChatItem, newItem: ChatItem): List<Attachment>? {
            // Text messages and every class not listed fall through to the null return at the end,
            // so a changed text row is rebound in full.
            when {
                newItem is OutgoingTextMessageItem -> Unit
                newItem is IncomingTextMessageItem -> Unit
                newItem is OutgoingImageMessageItem -> {
                    val attachment = newItem.attachment
                    // An image counts as done once progress reaches 100 or the message is SENT or
                    // READ. For example, progress 40 with any other state yields a one-element
                    // payload, while progress 40 with state SENT yields no payload.
                    val isComplete = attachment.progress == 100 || newItem.state == MessageState.SENT || newItem.state == MessageState.READ
                    when {
                        isComplete -> Unit
                        else -> return listOf(attachment)
                    }
                }
                newItem is OutgoingAttachmentsMessageItem -> {
                    // all is true for an empty attachment list, so a message without attachments
                    // counts as complete. Example: progresses 100 and 60, a state other than SENT
                    // or READ, and two attachments in both the old and new item yield the new list
                    // as payload. If the old item had one attachment, no branch returns and the
                    // row is rebound in full.
                    val isComplete = newItem.attachments.all { it.progress == 100 } || newItem.state == MessageState.SENT || newItem.state == MessageState.READ
                    when {
                        isComplete -> Unit
                        oldItem is OutgoingAttachmentsMessageItem &&
                                oldItem.attachments != null &&
                                newItem.attachments.size == oldItem.attachments!!.size -> return newItem.attachments
                    }
                }
                else -> Unit
            }
            // A null payload makes RecyclerView rebind the whole row through the normal bind path.
            return null
        }

        // Rows are matched by uid, so items with equal uids count as the same row.
        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) =
            oldItem.uid == newItem.uid

        // When hash codes differ for a matched row, DiffUtil asks getChangePayload for a
        // partial-update payload.
        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) =
            oldItem.hashCode() == newItem.hashCode()
    }
}
