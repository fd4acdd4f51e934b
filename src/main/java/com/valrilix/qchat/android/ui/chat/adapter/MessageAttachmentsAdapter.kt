/*
 * Lists the attachments of one message and binds each to a MessageAttachmentViewHolder. setMessage
 * must run before any full bind, since every row's click events carry that message. The diff
 * callback matches attachments by uid and compares them by hash code. An attachment still in
 * progress yields its progress Int as payload, which the payload bind passes to bindPayloads
 * instead of rebinding the row.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.chat.items.MessageItem
import chat.ChatEvent
import coil.ImageLoader
import com.valrilix.qchat.android.ui.databinding.MessageAttachmentItemBinding
import com.valrilix.qchat.client.messages.model.Attachment

class MessageAttachmentsAdapter(
    private val imageLoader: ImageLoader,
    private val onEvent: (ChatEvent) -> Unit,
    private val onLongClick: () -> Unit
) : ListAdapter<Attachment, MessageAttachmentViewHolder>(AttachmentDiffCallback()) {

    /**
     * lateinit: a full bind before setMessage throws UninitializedPropertyAccessException.
     */
    private lateinit var message: MessageItem

    /**
     * An empty payload list goes to the base class, which calls the two-argument onBindViewHolder
     * for a full bind.
     */
    override fun onBindViewHolder(holder: MessageAttachmentViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.bindPayloads(payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageAttachmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = MessageAttachmentItemBinding.inflate(inflater, parent, false)
        return MessageAttachmentViewHolder(binding, imageLoader, onLongClick)
    }

    override fun onBindViewHolder(holder: MessageAttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        holder.bind(attachment, message, onEvent)
    }

    private class AttachmentDiffCallback : DiffUtil.ItemCallback<Attachment>() {

        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment) =
            oldItem.uid == newItem.uid

        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment) =
            oldItem.hashCode() == newItem.hashCode()

        /**
         * Example: an in-progress attachment at 70 yields payload 70, which reaches
         * updateProgress(70). Otherwise null forces a full bind.
         */
        override fun getChangePayload(oldItem: Attachment, newItem: Attachment): Int? {
            return when {
                newItem.inProgress -> newItem.progress
                else -> null
            }
        }
    }

    fun setMessage(message: MessageItem) {
        this.message = message
    }

}
