/*
 * Binds an outgoing message with one image attachment. performBind wires the click handlers, seeds
 * the progress bar and starts a Coil load through loadImage. It then picks a footer: with no text,
 * a compact time and state footer sits over the image; otherwise the text body is shown. loadImage
 * sizes the preview through calculatePreviewSize and applyPreviewSize, and its
 * PreviewRequestListener switches the progress and reload buttons or falls back to
 * showEmptyPreview. A Ref.ObjectRef shared by the progress and reload handlers holds the current
 * Disposable, so reload replaces the load that cancel would dispose.
 */
package com.valrilix.qchat.android.ui.chat.adapter.outgoing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import chat.ChatEvent
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest as CoilImageRequest
import coil.request.Parameters
import coil.request.SuccessResult
import com.valrilix.qchat.android.ui.chat.adapter.MessageViewHolder
import com.valrilix.qchat.android.ui.chat.imageloader.ImageRequest
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import com.valrilix.qchat.android.ui.util.ScreenUtils
import com.valrilix.qchat.android.ui.view.RoundProgressButton
import com.valrilix.qchat.client.messages.model.Attachment
import app.chat.items.OutgoingImageMessageItem
import kotlin.jvm.internal.Ref
import res.R

class OutgoingImageMessageViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: (ChatEvent) -> Unit,
    imageLoader: ImageLoader
) : MessageViewHolder<OutgoingImageMessageItem>(
    itemView, parent, chatItemEvent, imageLoader
) {
    //attachments
    private val attachmentLayout: ConstraintLayout = itemView.findViewById(R.id.attachmentLayout)
    private val attachmentPreview: ImageView = itemView.findViewById(R.id.attachmentPreview)
    private val emptyPreview: ImageView = itemView.findViewById(R.id.emptyAttachment)
    private val progressButton: RoundProgressButton = itemView.findViewById(R.id.attachmentProgress)
    private val reloadButton: ImageView = itemView.findViewById(R.id.attachmentReload)
    private val attachmentState: ImageView = itemView.findViewById(R.id.attachmentState)
    private val attachmentTime: TextView = itemView.findViewById(R.id.attachmentTime)
    private val attachmentFooter: LinearLayout = itemView.findViewById(R.id.attachmentFooterLayout)
    //header
    private val messageBody: MessageTextGroup = itemView.findViewById(R.id.messageBody)
    private val messageText: TextView = itemView.findViewById(R.id.message)
    private val labelText: TextView = itemView.findViewById(R.id.label)
    private val timeText: TextView = itemView.findViewById(R.id.time)
    private val stateIcon: ImageView = itemView.findViewById(R.id.state)
    //holders
    private val footerBlock: LinearLayout = itemView.findViewById(R.id.footerBlock)
    /**
     * Dimension values in pixels, cut to Int. previewSize is both the fallback side and the fixed
     * width used next to text.
     */
    private val previewSize = itemView.context.resources.getDimension(R.dimen.qchat_message_attachment_preview_size).toInt()
    private val previewMargin = itemView.context.resources.getDimension(R.dimen.qchat_message_attachment_preview_margin).toInt()
    /**
     * Kept so loadImage can restore it after showEmptyPreview has swapped in the empty-image
     * drawable.
     */
    private val defaultPreviewBackground = attachmentPreview.background

    private fun updateProgress(list: List<Attachment>) {
        // Only the first attachment's progress is used. The bar only grows, so a payload with 30
        // leaves a bar at 40 as it is.
        val progress = list.first().progress
        if (progressButton.progress < progress) {
            progressButton.progress = progress
        }
    }

    /**
     * Bounds are 80% of screen width and half the screen height. For a 1000x2000 screen they are
     * 800 wide by 1000 high. A 1600x500 image (width x height) is only too wide, so wRatio is 2,
     * and it becomes 800 wide by 250 high. When text is present, a height-limited image keeps
     * width previewSize.
     */
    private fun calculatePreviewSize(imageHeight: Int, imageWidth: Int, text: String?) {
        val size = ScreenUtils.getScreenSize(attachmentLayout.context)
        // If ScreenUtils returns no size, nothing is resized and the layout keeps its previous
        // params.
        size?.apply {
            val attachHeightHalf = height * 0.5
            val attachWidth = width * 0.8
            val imgW = imageWidth.toDouble()
            val imgH = imageHeight.toDouble()

            val textBlank = text.isNullOrBlank()
            val (newHeight, newWidth) = if (imgW > attachWidth && imgH <= attachHeightHalf) {
                val wRatio = imgW / attachWidth
                (imgH / wRatio).toInt() to attachWidth.toInt()
            } else if (imgH > attachHeightHalf && imgW <= attachWidth) {
                val hRatio = imgH / attachHeightHalf
                attachHeightHalf.toInt() to (if (textBlank) (imgW / hRatio).toInt() else previewSize)
            } else if (imgH > attachHeightHalf && imgW > attachWidth) {
                val wRatio = imgW / attachWidth
                val hRatio = imgH / attachHeightHalf
                if (wRatio >= hRatio) {
                    (imgH / wRatio).toInt() to attachWidth.toInt()
                } else {
                    attachHeightHalf.toInt() to (if (textBlank) (imgW / hRatio).toInt() else previewSize)
                }
            } else if (imageHeight == imageWidth) {
                previewSize to previewSize
            } else {
                // Small non-square images are scaled so one side equals previewSize. With
                // previewSize 200, a 100x50 image gives wRatio 2 and hRatio 4, so it becomes 200
                // wide by 100 high.
                val wRatio = previewSize / imgW
                val hRatio = previewSize / imgH
                if (wRatio < hRatio) {
                    (imgH * wRatio).toInt() to previewSize
                } else {
                    previewSize to (if (textBlank) (imgW * hRatio).toInt() else previewSize)
                }
            }
            // The margin is added to the width and height here. applyPreviewSize then takes it off
            // the preview's width and height, so the preview keeps the computed width and
            // height.
            applyPreviewSize(newWidth + previewMargin, newHeight + previewMargin)
        }
    }

    /**
     * Empty text hides the text body and footerBlock and shows the time and state footer over the
     * image instead.
     */
    private fun toggleFooter(isTextEmpty: Boolean) {
        messageBody.visibility = if (isTextEmpty) View.GONE else View.VISIBLE
        attachmentFooter.visibility = if (isTextEmpty) View.VISIBLE else View.GONE
        footerBlock.visibility = if (isTextEmpty) View.GONE else View.VISIBLE
    }

    private fun bindFileFooter(item: OutgoingImageMessageItem) {
        attachmentState.visibility = if (item.error == null) View.VISIBLE else View.GONE
        attachmentState.setImageResource(getStatusIconRes(item))
        attachmentTime.text = item.date.formatTime()
    }

    private fun bindTextFooter(item: OutgoingImageMessageItem) {
        messageText.text = item.text
        labelText.visibility = if (item.edited) View.VISIBLE else View.GONE
        stateIcon.visibility = if (item.error == null) View.VISIBLE else View.GONE
        stateIcon.setImageResource(getStatusIconRes(item))
        timeText.text = item.date.formatTime()
    }

    /**
     * Reacts to the Coil load of one attachment. Start clears the old picture and shows progress,
     * error shows the empty state, and success may hide progress and reload.
     */
    class PreviewRequestListener(
        private val previewView: ImageView,
        private val holder: OutgoingImageMessageViewHolder,
        private val attachment: Attachment
    ) : CoilImageRequest.Listener {

        /**
         * A cancelled request leaves the views as they are. onProgressClick shows the empty state
         * itself.
         */
        override fun onCancel(request: CoilImageRequest) = Unit

        override fun onStart(request: CoilImageRequest) {
            previewView.setImageDrawable(null)
            holder.progressButton.visibility = View.VISIBLE
        }

        override fun onError(request: CoilImageRequest, result: ErrorResult) {
            holder.showEmptyPreview()
        }

        override fun onSuccess(request: CoilImageRequest, result: SuccessResult) {
            // Progress and reload are hidden when the image has no local file or its progress has
            // reached 100. A local file below 100 keeps the bar visible.
            if (attachment.localFile == null  || (attachment.progress == 100 && attachment.localFile != null)) {
                holder.progressButton.visibility = View.GONE
                holder.reloadButton.visibility = View.GONE
            }
        }

    }

    /**
     * Returns the Coil Disposable so the progress click can cancel this load and the reload click
     * can replace it.
     */
    private fun loadImage(attachment: Attachment, text: String?): Disposable {
        emptyPreview.visibility = View.GONE
        attachmentPreview.background = defaultPreviewBackground
        //view image
        var imageHeight = attachment.imageHeight ?: previewSize
        // Missing dimensions fall back to previewSize on both sides, which leads
        // calculatePreviewSize to the previewSize square.
        var imageWidth = attachment.imageWidth ?: previewSize
        calculatePreviewSize(imageHeight, imageWidth, text)
        //load image
        val preview = attachmentPreview
        val uid = attachment.uid
        // The cache key is the attachment uid, so binding the same attachment again can reuse the
        // cached image.
        val request = CoilImageRequest.Builder(preview.context)
            .data(ImageRequest(uid, attachment.size, attachment.extension, attachment.localFile))
            .memoryCacheKey(uid)
            .crossfade(true)
            .parameters(Parameters.Builder().set("progress_callback", { progress: Int ->
                if (progressButton.progress < progress) progressButton.progress = progress
            }).build())
            .listener(PreviewRequestListener(preview, this, attachment))
            .target(preview)
            .build()
        // The request targets attachmentPreview, so Coil sets the drawable there on success.
        return imageLoader.enqueue(request)
    }

    /**
     * Empty state for failed or cancelled loads. It shows the reload button, hides progress and
     * shrinks the area to a previewSize square.
     */
    private fun showEmptyPreview() {
        emptyPreview.visibility = View.VISIBLE
        reloadButton.visibility = View.VISIBLE
        progressButton.visibility = View.GONE
        attachmentPreview.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_large_empty_image)
        applyPreviewSize(previewSize, previewSize)
    }

    /**
     * Width and height include previewMargin, and the image view gets them minus that margin. With
     * size 200 and margin 8, the layout is 200 and the image 192. The casts require these parent
     * layout types.
     */
    private fun applyPreviewSize(width: Int, height: Int) {
        //attachment
        attachmentLayout.layoutParams = (attachmentLayout.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width
            this.height = height
        }
        //preview
        attachmentPreview.layoutParams = (attachmentPreview.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.width = width - previewMargin
            this.height = height - previewMargin
        }
        //bubble
        messageBubble.layoutParams = (messageBubble.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width
        }
    }

    companion object {

        private fun onPreviewClick(
            holder: OutgoingImageMessageViewHolder,
            data: OutgoingImageMessageItem,
            view: View
        ) = holder.chatItemEvent.invoke(ChatEvent.MessageAt(data, 0))

        private fun onPreviewLongClick(
            holder: OutgoingImageMessageViewHolder,
            data: OutgoingImageMessageItem,
            view: View
        ): Boolean {
            holder.showContextMenu(data)
            return true
        }

        private fun onProgressClick(
            data: OutgoingImageMessageItem,
            holder: OutgoingImageMessageViewHolder,
            disposable: Ref.ObjectRef<Disposable>,
            view: View
        ) {
            // Uploading attachments are forwarded as clicks. Otherwise the load is disposed and
            // the empty state shown, unless element.isDisposed is true.
            if (data.attachment.uploading) {
                holder.chatItemEvent.invoke(ChatEvent.AttachmentClick(data, data.attachment))
            } else if (!disposable.element.isDisposed) {
                //cancel load
                disposable.element.dispose()
                // Shows the empty state with a reload button, because disposing a load does not
                // reach onError.
                holder.showEmptyPreview()
            }
        }

        private fun onReloadClick(
            disposable: Ref.ObjectRef<Disposable>,
            holder: OutgoingImageMessageViewHolder,
            data: OutgoingImageMessageItem,
            view: View
        ) {
            // Storing the new Disposable lets a later progress click cancel this load instead of
            // the finished one.
            disposable.element = holder.loadImage(data.attachment, data.text)
            holder.reloadButton.visibility = View.GONE
        }

    }

    override fun bindPayloads(data: OutgoingImageMessageItem, payloads: List<Any>) {
        // Only the first payload is read. A List of attachments goes to updateProgress and nothing
        // else is rebound.
        when (val payload = payloads[0]) {
            is List<*> -> updateProgress(payload.filterIsInstance<Attachment>())
        }
    }

    override fun performBind(data: OutgoingImageMessageItem) {
        super.performBind(data)
        attachmentLayout.setOnClickListener { onPreviewClick(this, data, it) }
        attachmentLayout.setOnLongClickListener { onPreviewLongClick(this, data, it) }

        //load image
        val disposable = Ref.ObjectRef<Disposable>()
        // Set directly instead of through the grow-only rule, so a recycled holder starts from
        // this attachment's progress.
        progressButton.progress = data.attachment.progress
        disposable.element = loadImage(data.attachment, data.text)

        progressButton.setOnClickListener { onProgressClick(data, this, disposable, it) }
        reloadButton.setOnClickListener { onReloadClick(disposable, this, data, it) }

        //footer
        val text = data.text
        // Text made only of spaces counts as present here, but calculatePreviewSize treats it as
        // blank when sizing.
        val isTextEmpty = text.isNullOrEmpty()
        toggleFooter(isTextEmpty)
        if (isTextEmpty) {
            bindFileFooter(data)
        } else {
            bindTextFooter(data)
        }
    }

    /**
     * A single-element list holding the one image attachment.
     */
    override fun getAttachments(): List<Attachment> = listOf(data.attachment)

    override fun unbind() {
        // Clears the preview so a recycled holder does not show the previous image before the next
        // load sets one.
        attachmentPreview.setImageDrawable(null)
    }

}
