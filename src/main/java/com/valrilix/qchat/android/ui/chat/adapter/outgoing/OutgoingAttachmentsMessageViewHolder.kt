/*
 * Binds an outgoing message that carries several attachments. A nested RecyclerView shows them
 * through a MessageAttachmentsAdapter, and a header shows the text, the edited label, the time and
 * the delivery state. performBind runs the base bind, then bindAttachments, then bindHeader.
 * bindPayloads only resubmits the attachment list. The adapter is created in init and cleared in
 * unbind, and bindAttachments rebuilds it when it is null, so a payload that arrives while it is
 * null is skipped by the safe call.
 */
package com.valrilix.qchat.android.ui.chat.adapter.outgoing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatEvent
import com.valrilix.qchat.android.ui.chat.adapter.MessageAttachmentsAdapter
import com.valrilix.qchat.android.ui.chat.adapter.MessageViewHolder
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import com.valrilix.qchat.client.messages.model.Attachment
import app.chat.items.OutgoingAttachmentsMessageItem
import res.R

class OutgoingAttachmentsMessageViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: (ChatEvent) -> Unit,
    imageLoader: coil.ImageLoader
) : MessageViewHolder<OutgoingAttachmentsMessageItem>(
    itemView, parent, chatItemEvent, imageLoader
) {
    //attachments
    private val attachmentsView: RecyclerView = itemView.findViewById(R.id.attachmentsList)
    /**
     * Nullable because unbind clears it. bindAttachments creates a new one whenever it finds null.
     */
    private var attachmentsAdapter: MessageAttachmentsAdapter? = null
    //header
    private val messageBody: MessageTextGroup = itemView.findViewById(R.id.messageBody)
    private val messageText: TextView = itemView.findViewById(R.id.message)
    private val labelText: TextView = itemView.findViewById(R.id.label)
    private val timeText: TextView = itemView.findViewById(R.id.time)
    private val stateIcon: ImageView = itemView.findViewById(R.id.state)

    init {
        // The callback reads the holder's data when the long press happens, not when the adapter
        // is built, so it follows later binds.
        attachmentsAdapter = MessageAttachmentsAdapter(imageLoader, chatItemEvent, {
            showContextMenu(data)
        })
    }

    private fun bindAttachments(item: OutgoingAttachmentsMessageItem) {
        if (attachmentsAdapter == null) {
            // Built again after unbind. This callback captures the item passed to this bind.
            attachmentsAdapter = MessageAttachmentsAdapter(imageLoader, chatItemEvent, {
                showContextMenu(item)
            })
        }
        // With no item animator, resubmitted lists and payload updates change the rows without
        // animation.
        attachmentsView.itemAnimator = null
        attachmentsView.adapter = attachmentsAdapter
        attachmentsAdapter?.setMessage(item)
        attachmentsAdapter?.submitList(item.attachments)
        // A long press on the list area outside the rows opens the same context menu and consumes
        // the event.
        attachmentsView.setOnLongClickListener { handleLongClick(item, it) }
    }

    private fun bindHeader(item: OutgoingAttachmentsMessageItem) {
        messageBody.visibility = View.VISIBLE
        messageText.text = item.text
        labelText.visibility = if (item.edited) View.VISIBLE else View.GONE
        timeText.text = item.date.formatTime()
        // A failed message hides the state icon. Otherwise getStatusIconRes picks the icon for the
        // item.
        stateIcon.visibility = if (item.error == null) View.VISIBLE else View.GONE
        stateIcon.setImageResource(getStatusIconRes(item))
    }

    override fun bindPayloads(data: OutgoingAttachmentsMessageItem, payloads: List<Any>) {
        // Only the first payload is read. A List keeps just its Attachment elements and resubmits
        // them, and other payload types change nothing.
        when (val payload = payloads[0]) {
            is List<*> -> attachmentsAdapter?.submitList(payload.filterIsInstance<Attachment>())
        }
    }

    override fun performBind(data: OutgoingAttachmentsMessageItem) {
        super.performBind(data)
        // The attachments are bound before the header, after the base class has taken the new
        // data.
        bindAttachments(data)
        bindHeader(data)
    }

    override fun unbind() {
        super.unbind()
        // Dropped here so the next performBind builds a fresh adapter for the new item.
        attachmentsAdapter = null
    }

    /**
     * Returns every attachment of the bound item. The adapter may still be showing an older list
     * from a payload.
     */
    override fun getAttachments(): List<Attachment> = data.attachments

    companion object {

        private fun OutgoingAttachmentsMessageViewHolder.handleLongClick(
            data: OutgoingAttachmentsMessageItem,
            view: View
        ): Boolean {
            // Returning true consumes the long press, so no click follows it.
            showContextMenu(data)
            return true
        }

    }
}
