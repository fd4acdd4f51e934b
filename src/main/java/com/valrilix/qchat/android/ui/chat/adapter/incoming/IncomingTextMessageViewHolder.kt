/*
 * Binds an incoming text-only chat message. After the base bind it shows the sender nickname and,
 * when the item asks for one, a round avatar loaded through Coil, then fills the text, edited
 * label, time and status icon.
 */
package com.valrilix.qchat.android.ui.chat.adapter.incoming

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.chat.items.IncomingTextMessageItem
import chat.ChatEvent
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.valrilix.qchat.android.ui.chat.adapter.MessageViewHolder
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import com.valrilix.qchat.client.messages.model.RoleType
import resources.R
import coil.transform.CircleCropTransformation

internal class IncomingTextMessageViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: (ChatEvent) -> Unit,
    imageLoader: ImageLoader
) : MessageViewHolder<IncomingTextMessageItem>(itemView, parent, chatItemEvent, imageLoader) {

    private val avatar = itemView.findViewById<ImageView>(R.id.avatar)
    private val nickname = itemView.findViewById<TextView>(R.id.nickname)
    private val messageBody = itemView.findViewById<MessageTextGroup>(R.id.messageBody)
    private val message = itemView.findViewById<TextView>(R.id.message)
    private val label = itemView.findViewById<TextView>(R.id.label)
    private val time = itemView.findViewById<TextView>(R.id.time)
    private val state = itemView.findViewById<ImageView>(R.id.state)

    override fun performBind(data: IncomingTextMessageItem) {
        super.performBind(data)
        bindNickname(data)
        bindMessage(data)
    }

    private fun bindNickname(data: IncomingTextMessageItem) {
        nickname.isVisible = data.showNickname
        // A null nickname falls back to the operator string, and the text is set even while the
        // view is hidden.
        nickname.text = data.nickname ?: itemView.context.getString(R.string.operator)
        // isInvisible keeps the avatar's space, so rows without an avatar line up with rows that
        // have one.
        avatar.isInvisible = !data.showAvatar
        if (data.showAvatar) bindAvatar(data.avatar, data.roleType)
    }

    private fun bindAvatar(url: String?, roleType: RoleType?) {
        // SERVICE gets the bot icon and every other role, null included, the operator icon; that
        // drawable also covers loading, errors and a null url.
        val placeholderRes = when (roleType) {
            RoleType.SERVICE -> R.drawable.ic_bot
            else -> R.drawable.ic_operator
        }
        val imageRequest = ImageRequest.Builder(avatar.context)
            .data(url)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .fallback(placeholderRes)
            .crossfade(true)
            .transformations(CircleCropTransformation())
            .target(avatar)
            .listener(NoOpRequestListener())
            .build()
        imageLoader.enqueue(imageRequest)
    }

    private fun bindMessage(data: IncomingTextMessageItem) {
        // The body is shown on every bind, since every item of this type has text to display.
        messageBody.isVisible = true
        message.text = data.text
        label.isVisible = data.edited
        time.text = data.date.formatTime()
        // The status icon is hidden whenever the item carries an error.
        state.isVisible = data.error == null
        state.setImageResource(getStatusIconRes(data))
    }

    /**
     * Empty callbacks, because the avatar load needs no follow-up on other views.
     */
    private class NoOpRequestListener : ImageRequest.Listener {
        override fun onCancel(request: ImageRequest) = Unit
        override fun onStart(request: ImageRequest) = Unit
        override fun onError(request: ImageRequest, result: ErrorResult) = Unit
        override fun onSuccess(request: ImageRequest, result: SuccessResult) = Unit
    }
}
