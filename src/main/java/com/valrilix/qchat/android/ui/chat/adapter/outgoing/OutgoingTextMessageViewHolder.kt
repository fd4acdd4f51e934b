/*
 * Fills an outgoing text message row from an OutgoingTextMessageItem. performBind lets the base
 * class bind first, then bindContent sets the text, the edited label, the time and the status icon
 * from the same item. The child views are looked up once, when the holder is built, and reused on
 * every bind.
 */
package com.valrilix.qchat.android.ui.chat.adapter.outgoing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.chat.items.OutgoingTextMessageItem
import chat.ChatEvent
import coil.ImageLoader
import com.valrilix.qchat.android.ui.chat.adapter.MessageViewHolder
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import resources.R2

class OutgoingTextMessageViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: (ChatEvent) -> Unit,
    imageLoader: ImageLoader,
) : MessageViewHolder<OutgoingTextMessageItem>(
    itemView,
    parent,
    chatItemEvent,
    imageLoader
) {
    private val messageBody = itemView.findViewById<MessageTextGroup>(R2.id.messageBody)
    private val message = itemView.findViewById<TextView>(R2.id.message)
    private val label = itemView.findViewById<TextView>(R2.id.label)
    private val time = itemView.findViewById<TextView>(R2.id.time)
    private val state = itemView.findViewById<ImageView>(R2.id.state)

    private fun bindContent(item: OutgoingTextMessageItem) {
        // This is set on every bind, so a reused holder shows the body whatever visibility it had
        // before.
        messageBody.visibility = View.VISIBLE
        message.text = item.text
        // isVisible = false hides the view as GONE, so an unedited message takes no space for the
        // label.
        label.isVisible = item.edited
        time.text = item.date.formatTime()
        // The status icon shows only when the item has no error. Its image resource is still set
        // on the next line either way.
        state.isVisible = item.error == null
        state.setImageResource(getStatusIconRes(item))
    }

    override fun performBind(data: OutgoingTextMessageItem) {
        // The base binding runs before this row's own content is filled.
        super.performBind(data)
        bindContent(data)
    }
}
