/*
 * Binds an incoming chat message that carries attachments into a list row. After the base binding,
 * performBind fills in three parts in turn: the header (nickname and avatar), the text block
 * (time, edit label and status icon) and a nested RecyclerView of attachments. The attachment
 * adapter is dropped on unbind and rebuilt on the next bind. Long presses, on the list itself or
 * through the adapter's callback, open the message context menu. Avatars load through the shared
 * Coil ImageLoader with a role-based icon.
 */
package com.valrilix.qchat.android.ui.chat.adapter.incoming

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.IncomingAttachmentsMessageItem
import chat.ChatEvent
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.valrilix.qchat.android.ui.chat.adapter.MessageAttachmentsAdapter
import com.valrilix.qchat.android.ui.chat.adapter.MessageViewHolder
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.RoleType
import res.R
import coil.transform.CircleCropTransformation

class IncomingAttachmentsMessageViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: ((ChatEvent) -> Unit),
    imageLoader: ImageLoader
) : MessageViewHolder<IncomingAttachmentsMessageItem>(itemView, parent, chatItemEvent, imageLoader) {

    private val avatar: ImageView = itemView.findViewById(R.id.avatar)
    private val nickname: TextView = itemView.findViewById(R.id.nickname)
    private val attachmentsList: RecyclerView = itemView.findViewById(R.id.attachmentsList)
    private val messageBody: MessageTextGroup = itemView.findViewById(R.id.messageBody)
    private val message: TextView = itemView.findViewById(R.id.message)
    private val label: TextView = itemView.findViewById(R.id.label)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val state: ImageView = itemView.findViewById(R.id.state)

    /**
     * The long-press callback reads the holder's data property when it fires, so it always targets
     * the item bound at that moment rather than one captured at construction.
     */
    private var attachmentsAdapter: MessageAttachmentsAdapter? = MessageAttachmentsAdapter(imageLoader, chatItemEvent) { showContextMenu(data) }

    override fun getAttachments(): List<Attachment> = data.attachments

    override fun performBind(data: IncomingAttachmentsMessageItem) {
        super.performBind(data)
        bindHeader(data)
        bindMessage(data)
        bindAttachments(data)
    }

    override fun unbind() {
        super.unbind()
        // bindAttachments builds a new adapter when this holder is bound again, so a reused holder
        // still gets a working list.
        attachmentsAdapter = null
    }

    private fun bindHeader(data: IncomingAttachmentsMessageItem) {
        nickname.visibility = if (data.showNickname) View.VISIBLE else View.GONE
        // A null nickname falls back to the generic operator string.
        nickname.text = data.nickname ?: itemView.context.getString(R.string.operator)

        // INVISIBLE rather than GONE keeps the avatar's space reserved when it is hidden, so
        // grouped messages keep the same indent.
        avatar.visibility = if (data.showAvatar) View.VISIBLE else View.INVISIBLE
        if (data.showAvatar) {
            loadAvatar(data.avatar, data.roleType)
        }
    }

    private fun loadAvatar(avatarUrl: String?, roleType: RoleType?) {
        // SERVICE gets the bot icon; every other role, including null, gets the operator icon.
        val icon = if (roleType == RoleType.SERVICE) R.drawable.ic_bot else R.drawable.ic_operator
        // The role icon serves as placeholder, error and fallback image, so a null URL or a failed
        // load still shows it; a successful load is circle-cropped into the avatar view.
        val request = ImageRequest.Builder(avatar.context)
            .data(avatarUrl)
            .placeholder(icon)
            .error(icon)
            .fallback(icon)
            .crossfade(true)
            .transformations(CircleCropTransformation())
            .target(avatar)
            .listener(NoOpImageRequestListener())
            .build()
        imageLoader.enqueue(request)
    }

    // Listener that ignores every request event.
    class NoOpImageRequestListener : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {}
        override fun onCancel(request: ImageRequest) {}
        override fun onError(request: ImageRequest, result: ErrorResult) {}
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
    }

    private fun bindMessage(data: IncomingAttachmentsMessageItem) {
        messageBody.visibility = View.VISIBLE
        message.text = data.text
        label.visibility = if (data.edited) View.VISIBLE else View.GONE
        time.text = data.date.formatTime()
        // The status icon shows only when the item carries no error.
        state.visibility = if (data.error == null) View.VISIBLE else View.GONE
        state.setImageResource(getStatusIconRes(data))
    }

    private fun bindAttachments(data: IncomingAttachmentsMessageItem) {
        // Null only after unbind; the replacement's callback reads the `data` property when the menu opens.
        if (attachmentsAdapter == null) {
            attachmentsAdapter = MessageAttachmentsAdapter(imageLoader, chatItemEvent) { showContextMenu(this.data) }
        }
        // With no item animator, list updates apply without change animations.
        attachmentsList.itemAnimator = null
        attachmentsList.adapter = attachmentsAdapter
        // The adapter receives the whole item as well as its attachment list.
        attachmentsAdapter?.setMessage(data)
        attachmentsAdapter?.submitList(data.attachments)
        // This listener uses the item passed to this bind; each rebind replaces it, so it never
        // points at an older item.
        attachmentsList.setOnLongClickListener {
            showContextMenu(data)
            true
        }
    }

}
