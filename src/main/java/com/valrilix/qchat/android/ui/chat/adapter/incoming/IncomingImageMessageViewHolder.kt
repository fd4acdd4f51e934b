/*
 * Binds an incoming chat message that carries one image attachment and optional text into its row
 * views. performBind fills the nickname and avatar and wires the click, long-click, cancel and
 * reload handlers. It then starts the attachment load through buildImageRequest, which sizes the
 * preview with resizePreview and setAttachmentSize before enqueueing a Coil request. The request
 * listener and the cancel handler switch between the progress button, the reload icon and the
 * empty placeholder, and resetAttachment falls back to a square empty preview. Payload rebinds
 * only push download progress to the progress button, while the text decides which footer shows
 * the time and status.
 */
package com.valrilix.qchat.android.ui.chat.adapter.incoming

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.chat.items.IncomingImageMessageItem
import chat.ChatEvent
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Parameters
import coil.request.SuccessResult
import com.valrilix.qchat.android.ui.chat.adapter.MessageViewHolder
import com.valrilix.qchat.android.ui.chat.imageloader.ImageRequest as AttachmentImageData
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import com.valrilix.qchat.android.ui.util.ScreenUtils
import com.valrilix.qchat.android.ui.view.RoundProgressButton
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.RoleType
import resources.R
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

internal class IncomingImageMessageViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: (ChatEvent) -> Unit,
    imageLoader: ImageLoader
) : MessageViewHolder<IncomingImageMessageItem>(itemView, parent, chatItemEvent, imageLoader) {

    private val avatar = itemView.findViewById<ImageView>(R.id.avatar)
    private val nickname = itemView.findViewById<TextView>(R.id.nickname)

    private val attachmentLayout = itemView.findViewById<ConstraintLayout>(R.id.attachmentLayout)
    private val attachmentPreview = itemView.findViewById<ImageView>(R.id.attachmentPreview)
    private val emptyAttachment = itemView.findViewById<ImageView>(R.id.emptyAttachment)
    private val attachmentProgress = itemView.findViewById<RoundProgressButton>(R.id.attachmentProgress)
    private val attachmentReload = itemView.findViewById<ImageView>(R.id.attachmentReload)
    private val attachmentState = itemView.findViewById<ImageView>(R.id.attachmentState)
    private val attachmentTime = itemView.findViewById<TextView>(R.id.attachmentTime)
    private val attachmentFooterLayout = itemView.findViewById<LinearLayout>(R.id.attachmentFooterLayout)

    private val messageBody = itemView.findViewById<MessageTextGroup>(R.id.messageBody)
    private val message = itemView.findViewById<TextView>(R.id.message)
    private val label = itemView.findViewById<TextView>(R.id.label)
    private val time = itemView.findViewById<TextView>(R.id.time)
    private val state = itemView.findViewById<ImageView>(R.id.state)
    private val footerBlock = itemView.findViewById<LinearLayout>(R.id.footerBlock)

    /**
     * Pixel sizes read once at construction: previewSize is the side of the square fallback box
     * and the target box for small images, and previewMargin is added to the layout width and
     * taken off the preview's width and height.
     */
    private val previewSize = itemView.context.resources.getDimension(R.dimen.qchat_message_attachment_preview_size).toInt()
    private val previewMargin = itemView.context.resources.getDimension(R.dimen.qchat_message_attachment_preview_margin).toInt()

    override fun bindPayloads(data: IncomingImageMessageItem, payloads: List<Any>) {
        // Only the first payload is read, and only when it is a List; its Attachment elements are
        // kept and the first one's progress applied, and other payload types are ignored.
        when (val payload = payloads[0]) {
            is List<*> -> updateAttachmentProgress(payload.filterIsInstance<Attachment>())
        }
    }

    private fun updateAttachmentProgress(attachments: List<Attachment>) {
        val progress = attachments.first().progress
        // Progress only moves forward, so a late update with a lower value does not make the
        // button jump back.
        if (attachmentProgress.progress < progress) attachmentProgress.progress = progress
    }

    override fun performBind(data: IncomingImageMessageItem) {
        super.performBind(data)
        bindNickname(data)

        attachmentLayout.setOnClickListener {
            chatItemEvent.invoke(ChatEvent.MessageAt(data, 0))
        }

        attachmentLayout.setOnLongClickListener {
            showContextMenu(data)
            true
        }

        // Holds the current load so the progress button can cancel it; a reload tap replaces it,
        // and later cancel taps then act on the new request.
        var request = buildImageRequest(data.attachment, data.text)
        attachmentProgress.setOnClickListener {
            // A request that is already disposed is skipped, so a second tap does not reset the
            // preview to the empty state again.
            if (!request.isDisposed) {
                request.dispose()
                resetAttachment()
            }
        }

        attachmentReload.setOnClickListener {
            request = buildImageRequest(data.attachment, data.text)
            attachmentReload.visibility = View.GONE
        }

        // Null and empty text both count as no text, while whitespace-only text still shows the
        // message body.
        val messageEmpty = data.text.isNullOrEmpty()
        updateMessageVisibility(messageEmpty)

        if (messageEmpty) bindEmptyAttachment(data) else bindMessage(data)
    }

    /**
     * Exactly one footer shows: with no text the time and status sit in the footer over the
     * attachment, otherwise in the footer under the message body.
     */
    private fun updateMessageVisibility(messageEmpty: Boolean) {
        messageBody.isVisible = !messageEmpty
        attachmentFooterLayout.isVisible = messageEmpty
        footerBlock.isVisible = !messageEmpty
    }

    private fun bindNickname(data: IncomingImageMessageItem) {
        nickname.isVisible = data.showNickname
        nickname.text = data.nickname ?: itemView.context.getString(R.string.operator)
        // isInvisible keeps the avatar's space, so rows without an avatar stay aligned with rows
        // that have one.
        avatar.isInvisible = !data.showAvatar
        if (data.showAvatar) bindAvatar(data.avatar, data.roleType)
    }

    private fun bindAvatar(url: String?, roleType: RoleType?) {
        // One drawable serves as placeholder, error image and fallback for a null url; SERVICE
        // gets the bot icon and every other role, null included, the operator icon.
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

    override fun unbind() {
        // Clearing the drawable stops a recycled row from showing the previous message's image
        // while the next load runs.
        attachmentPreview.setImageDrawable(null)
    }

    // Fits the preview into half of the screen height and 80% of its width.
    private fun resizePreview(height: Int, width: Int, text: String?) {
        // Without a screen size nothing is resized and the layout keeps the size from a previous
        // bind.
        val screenSize = ScreenUtils.getScreenSize(attachmentLayout.context) ?: return
        val heightMax = screenSize.height * HEIGHT_MAX
        val widthMax = screenSize.width * WIDTH_MAX

        // Example on a screen 1000 px wide and 2000 px tall: the limits are 800 wide and 1000
        // high, and an image 1600 wide and 500 high gives ratio 2, so the box is 800 by 250.
        val (attachmentHeight, attachmentWidth) = if (width > widthMax && height <= heightMax) {
            val ratio = width / widthMax
            val scaledHeight = (height / ratio).toInt()
            scaledHeight to widthMax.toInt()
        } else if (height > heightMax && width <= widthMax) {
            val ratio = height / heightMax
            // For a too-tall image the width scales down only when the text is non-null and blank;
            // null or non-blank text keeps the width at previewSize.
            val scaledWidth = if (text != null && text.isBlank()) (width / ratio).toInt() else previewSize
            heightMax.toInt() to scaledWidth
        } else if (height > heightMax && width > widthMax) {
            val widthRatio = width / widthMax
            val heightRatio = height / heightMax
            if (widthRatio >= heightRatio) {
                val scaledHeight = (height / widthRatio).toInt()
                scaledHeight to widthMax.toInt()
            } else {
                val scaledWidth = if (text != null && text.isBlank()) (width / heightRatio).toInt() else previewSize
                heightMax.toInt() to scaledWidth
            }
        } else if (height == width) {
            previewSize to previewSize
        } else {
            val widthRatio = previewSize / width.toDouble()
            val heightRatio = previewSize / height.toDouble()
            if (widthRatio < heightRatio) {
                val scaledHeight = (height * widthRatio).toInt()
                scaledHeight to previewSize
            } else {
                val scaledWidth = if (text != null && text.isBlank()) (width * heightRatio).toInt() else previewSize
                previewSize to scaledWidth
            }
        }

        // The margin is added to the width only; setAttachmentSize takes it off both sides of the
        // preview, so the preview ends up previewMargin shorter than attachmentHeight.
        val wrapWidth = previewMargin + attachmentWidth
        setAttachmentSize(wrapWidth, attachmentHeight)
    }

    private fun bindEmptyAttachment(data: IncomingImageMessageItem) {
        attachmentState.isVisible = data.error == null
        attachmentState.setImageResource(getStatusIconRes(data))
        attachmentTime.text = data.date.formatTime()
    }

    private fun bindMessage(data: IncomingImageMessageItem) {
        message.text = data.text
        label.isVisible = data.edited
        time.text = data.date.formatTime()
        state.isVisible = data.error == null
        state.setImageResource(getStatusIconRes(data))
    }

    private fun buildImageRequest(attachment: Attachment, text: String?): Disposable {
        // The empty placeholder is hidden each time a load starts, including after a reload tap.
        emptyAttachment.visibility = View.GONE

        // A missing dimension defaults to previewSize, so an attachment with neither dimension is
        // treated as square.
        val height = attachment.imageHeight ?: previewSize
        val width = attachment.imageWidth ?: previewSize
        resizePreview(height, width, text)

        val corners = attachmentPreview.context.resources.getDimension(R.dimen.qchat_message_attachment_preview_corner_radius)
        val uid = attachment.uid
        val interactor = AttachmentImageData(uid, attachment.size, attachment.extension, attachment.localFile)
        // Reset here because progressBlock only ever raises the value and would otherwise keep the
        // previous load's percentage.
        attachmentProgress.progress = 0

        val progressBlock = { percent: Int ->
            if (attachmentProgress.progress < percent) attachmentProgress.progress = percent
        }

        // The memory cache is keyed by the attachment uid, so rebinding the same attachment can
        // reuse the decoded image; the progress block rides in the request parameters under
        // "progress_callback".
        val imageRequest = ImageRequest.Builder(attachmentPreview.context)
            .data(interactor)
            .memoryCacheKey(uid)
            .parameters(Parameters.Builder().set("progress_callback", progressBlock).build())
            .crossfade(true)
            .transformations(RoundedCornersTransformation(corners))
            .target(attachmentPreview)
            .listener(object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) = Unit
                override fun onStart(request: ImageRequest) {
                    attachmentProgress.visibility = View.VISIBLE
                }

                // A failed load shows the empty placeholder with the reload icon and shrinks the
                // preview to a square.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    resetAttachment()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    if (attachment.localFile != null && (attachment.progress != 100 || attachment.localFile == null)) return
                    attachmentProgress.visibility = View.GONE
                    attachmentReload.visibility = View.GONE
                }
            }).build()
        return imageLoader.enqueue(imageRequest)
    }

    private fun resetAttachment() {
        emptyAttachment.visibility = View.VISIBLE
        attachmentReload.visibility = View.VISIBLE
        attachmentProgress.visibility = View.GONE
        // The empty-image background in a previewSize square, with no margin added, stays visible
        // until a reload succeeds.
        attachmentPreview.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_large_empty_image)
        setAttachmentSize(previewSize, previewSize)
    }

    override fun getAttachments() = listOf(data.attachment)

    private fun setAttachmentSize(width: Int, height: Int) {
        (attachmentLayout.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width
            this.height = height
            attachmentLayout.layoutParams = this
        }

        (attachmentPreview.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.width = width - previewMargin
            this.height = height - previewMargin
            attachmentPreview.layoutParams = this
        }

        (messageBubble.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width
            messageBubble.layoutParams = this
        }
    }

    /**
     * Empty callbacks for avatar loads, whose outcome needs no change to other views.
     */
    private class NoOpRequestListener : ImageRequest.Listener {
        override fun onCancel(request: ImageRequest) = Unit
        override fun onStart(request: ImageRequest) = Unit
        override fun onError(request: ImageRequest, result: ErrorResult) = Unit
        override fun onSuccess(request: ImageRequest, result: SuccessResult) = Unit
    }

    private companion object {
        /**
         * Fractions of the screen height and width used as upper limits in resizePreview.
         */
        private const val HEIGHT_MAX = 0.5
        private const val WIDTH_MAX = 0.8
    }
}
