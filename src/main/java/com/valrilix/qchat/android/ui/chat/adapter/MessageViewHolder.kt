/*
 * Binds the parts that every chat message row shares: the error spacing, the quoted reply block
 * with its attachment thumbnail, and a long-press action popup. performBind sets the bubble margin
 * and warning icon from data.error, then bindReply fills the reply block and enqueues a Coil
 * request for the thumbnail. Both the request's error listener and the progress button's cancel
 * tap end in clearAttachmentPreview, which leaves a placeholder image. User actions leave the
 * holder only as ChatEvent values passed to chatItemEvent.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import chat.ChatEvent
import app.chat.items.MessageDraft
import app.chat.items.MessageItem
import app.chat.items.MessageState
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Parameters
import coil.request.SuccessResult
import com.valrilix.qchat.android.ui.chat.MessageActionsPopup
import com.valrilix.qchat.android.ui.util.getDimensionPx
import com.valrilix.qchat.android.ui.util.ScreenUtils
import com.valrilix.qchat.android.ui.util.setEndMargin
import com.valrilix.qchat.android.ui.view.RoundProgressButton
import com.valrilix.qchat.client.messages.model.Attachment
import resources.R
import coil.transform.RoundedCornersTransformation

/**
 * T is bounded to MessageItem so binding can read error, reply, text and state. Subclasses can
 * override getAttachments to add an attachments action to the popup.
 */
abstract class MessageViewHolder<T : MessageItem>(
    itemView: View,
    parent: ViewGroup,
    protected val chatItemEvent: (ChatEvent) -> Unit,
    protected val imageLoader: ImageLoader,
) : ViewHolder<T>(itemView, parent) {

    /**
     * Kept because showContextMenu passes it to the popup as the container to show in.
     */
    private val parentView: ViewGroup = parent
    protected val messageBubble: LinearLayout = itemView.findViewById(R.id.messageBubble)
    /**
     * Nullable so layouts without a warningIcon view still bind, because performBind updates it
     * through a safe call.
     */
    private val warningIcon: ImageView? = itemView.findViewById(R.id.warningIcon)
    private val replyBlock: LinearLayout = itemView.findViewById(R.id.replyBlock)
    private val replyAttachmentContainer: FrameLayout =
        itemView.findViewById(R.id.replyAttachmentContainer)
    private val replyAttachment: ImageView = itemView.findViewById(R.id.replyAttachment)
    private val replyAttachmentProgress: RoundProgressButton =
        itemView.findViewById(R.id.replyAttachmentProgress)
    private val replyUser: TextView = itemView.findViewById(R.id.replyUser)
    private val replyText: TextView = itemView.findViewById(R.id.replyText)

    override fun performBind(data: T) {
        super.performBind(data)

        // The bubble keeps its end margin only when there is no error. With an error the margin is
        // 0 and the warning icon is shown instead.
        val bubbleMargin = if (data.error == null) {
            itemView.getDimensionPx(R.dimen.qchat_message_bubble_margin_end)
        } else {
            0
        }
        messageBubble.setEndMargin(bubbleMargin)
        warningIcon?.isVisible = data.error != null

        bindReply(data.reply)

        // The listener is set again on every bind, so a recycled holder always acts on the item it
        // currently shows.
        messageBubble.setOnLongClickListener { onBubbleLongClick(data, it) }
    }

    /**
     * A null reply hides the whole block and leaves its children and listeners as they were.
     */
    private fun bindReply(reply: MessageDraft?) = with(replyBlock) {
        isVisible = reply != null
        if (reply != null) {
            replyAttachmentContainer.isVisible = reply.attachments.isNotEmpty()

            val ctx = itemView.context
            // A null nickName falls back to the R.string.you label.
            replyUser.text = reply.nickName ?: ctx.getString(R.string.you)
            // Blank text counts as missing. If there are no attachments the text becomes an empty
            // string; otherwise it becomes a pluralized file count chosen from the one, two and
            // multiple strings based on attachments.size.
            replyText.text = reply.text?.ifBlank { null }
                ?: if (reply.attachments.isEmpty()) {
                    ""
                } else {
                    ScreenUtils.pluralizeFiles(
                        ctx,
                        reply.attachments.size,
                        R.string.qchat_one_file,
                        R.string.qchat_two_files,
                        R.string.qchat_multiple_files
                    )
                }

            if (reply.attachments.isNotEmpty()) {
                // The returned Disposable is captured so that a tap on the progress button cancels
                // exactly this load.
                val imageRequest = reply.buildReplyImageRequest()
                replyAttachmentProgress.setOnClickListener { imageRequest.cancelPreviewLoad(v = it) }
            }

            setOnClickListener { v -> onReplyClick(reply, v) }
        }
    }

    /**
     * Hides the progress button and shows the small empty-image placeholder. CENTER scaling keeps
     * the small icon from being cropped.
     */
    private fun clearAttachmentPreview() = replyAttachment.run {
        replyAttachmentProgress.isVisible = false
        background = ContextCompat.getDrawable(context, R.drawable.bg_small_empty_image)
        setImageDrawable(context.getDrawable(R.drawable.ic_small_empty_image))
        scaleType = ImageView.ScaleType.CENTER
    }

    private fun MessageDraft.buildReplyImageRequest(): Disposable = replyAttachment.let { image ->
        image.scaleType = ImageView.ScaleType.CENTER_CROP

        val radius = replyAttachment.context.resources
            .getDimension(R.dimen.qchat_message_reply_attachment_preview_corner_radius)

        // Only a reply with exactly one attachment gets its own preview model (light variant).
        // Replies with several attachments fall back to the light attachment icon.
        val data = attachments.singleOrNull()?.attachmentPreviewModel() ?: R.drawable.ic_message_attachment_light
        val request = ImageRequest.Builder(image.context)
            .data(data)
            .apply {
                parameters(
                    Parameters.Builder()
                        .set("progress_callback", { progress: Int ->
                            replyAttachmentProgress.run {
                                // The value only ever rises, so late or out-of-order callbacks
                                // never move the progress backwards.
                                if (this.progress < progress) {
                                    this.progress = progress
                                }
                            }
                        })
                        .build()
                )
            }
            .listener(
                object : ImageRequest.Listener {
                    // Progress becomes visible only once the loader actually starts the request.
                    override fun onStart(request: ImageRequest) {
                        replyAttachmentProgress.isVisible = true
                    }

                    // Cancellation does nothing here; cancelPreviewLoad does its own cleanup after
                    // disposing.
                    override fun onCancel(request: ImageRequest) = Unit
                    // The hidden image is shown again, but with the placeholder instead of the
                    // failed thumbnail.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        image.isVisible = true
                        clearAttachmentPreview()
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        replyAttachmentProgress.isVisible = false
                        image.isVisible = true
                    }
                }
            )
            .crossfade(true)
            .transformations(RoundedCornersTransformation(radius))
            .target(image)
            .build()
        // The image stays hidden until onSuccess or onError makes it visible again.
        image.isVisible = false
        imageLoader.enqueue(request)
    }

    private fun onBubbleLongClick(data: T, v: View): Boolean {
        showContextMenu(data)
        return true
    }

    private fun onReplyClick(reply: MessageDraft, v: View) {
        chatItemEvent(ChatEvent.ReplyUid(reply.uid))
    }

    /**
     * The isDisposed check makes a second tap do nothing, so the placeholder is applied only once
     * per load.
     */
    private fun Disposable.cancelPreviewLoad(v: View) = let {
        if (!it.isDisposed) {
            it.dispose()
            clearAttachmentPreview()
        }
    }

    /**
     * Returning null passes no attachments callback to the popup, so it gets no attachments
     * action.
     */
    protected open fun getAttachments(): List<Attachment>? = null

    protected fun showContextMenu(data: T) {
        // Scrolling is disabled while the popup is open. The last callback given to the popup
        // sends the matching event that re-enables it.
        chatItemEvent(ChatEvent.ScrollState(isScrollEnabled = false))
        MessageActionsPopup(
            itemView.context,
            { chatItemEvent(ChatEvent.MessageSelected(data)) },
            { chatItemEvent(ChatEvent.Text(data.text)) },
            getAttachments()?.let { { chatItemEvent(ChatEvent.Attachments(it)) } },
            { chatItemEvent(ChatEvent.ScrollState(isScrollEnabled = true)) },
        ).show(messageBubble, parentView)
    }

    /**
     * The when must stay exhaustive over MessageState, so adding a state requires a new icon
     * mapping here.
     */
    protected fun getStatusIconRes(data: MessageItem): Int {
        return when (data.state) {
            MessageState.PENDING -> R.drawable.ic_message_pending
            MessageState.SENT -> R.drawable.ic_message_sent
            MessageState.READ -> R.drawable.ic_msg_delivered
        }
    }

}
