/*
 * Shows one attachment inside a message: its name, its formatted size, a preview image requested
 * through Coil, and a progress bar. bind resets the row, wires the click, long-click and
 * progress-bar taps, and starts the image request. The progress-bar tap can cancel that request
 * through the returned disposable. Later partial updates go through bindPayloads, which touches
 * only the progress bar. Both that path and the loader's progress callback only ever move the bar
 * forward. A load error, or a cancel from the tap, switches the icon to an empty-image
 * placeholder.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.IncomingAttachmentsMessageItem
import app.chat.items.MessageItem
import app.chat.items.OutgoingAttachmentsMessageItem
import chat.ChatEvent
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Parameters
import coil.request.SuccessResult
import coil.transform.RoundedCornersTransformation
import com.valrilix.qchat.android.ui.databinding.MessageAttachmentItemBinding
import com.valrilix.qchat.client.messages.model.Attachment
import resources.R

class MessageAttachmentViewHolder(
    private val binding: MessageAttachmentItemBinding,
    private val imageLoader: ImageLoader,
    private val onLongClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var attachment: Attachment? = null

    fun bind(attachment: Attachment, messageItem: MessageItem, event: (ChatEvent) -> Unit) {
        this.attachment = attachment
        // Reset is needed because holders are recycled: the forward-only checks below would
        // otherwise keep a higher value left over from the previous attachment.
        binding.attachmentProgress.progress = 0
        binding.attachmentName.text = attachment.name
        // Turns the byte count into a human-readable size using the view's context.
        binding.attachmentSize.text = Formatter.formatFileSize(binding.attachmentSize.context, attachment.size)
        binding.root.setOnClickListener {
            if (messageItem is OutgoingAttachmentsMessageItem) {
                // indexOf yields the attachment's position in the message's list, or -1 if it is
                // not there. Taps on any other message kind send no event.
                event(ChatEvent.MessageAt(messageItem, messageItem.attachments.indexOf(attachment)))
            } else if (messageItem is IncomingAttachmentsMessageItem) {
                event(ChatEvent.MessageAt(messageItem, messageItem.attachments.indexOf(attachment)))
            }
        }
        binding.root.setOnLongClickListener {
            onLongClick()
            // Returning true consumes the long press, so the regular click listener does not also
            // fire.
            true
        }
        val disposable = loadImage(attachment)
        binding.attachmentProgress.setOnClickListener {
            // While uploading, the tap is reported to the caller. Otherwise it cancels a preview
            // load that is still running and shows the placeholder. Once the load has finished,
            // the tap does nothing.
            if (attachment.uploading) {
                event(ChatEvent.AttachmentClick(messageItem, attachment))
            } else if (!disposable.isDisposed) {
                disposable.dispose()
                showEmptyImage()
            }
        }
    }

    /**
     * Expects a non-empty list. Only the newest Int progress payload is read, and only it changes
     * the row.
     */
    fun bindPayloads(payloads: MutableList<Any>) {
        // For example, payloads [30, 55] apply only 55.
        val payload = payloads.lastOrNull { it is Int }
        if (payload is Int) {
            updateProgress(payload)
        }
    }

    private fun updateProgress(progress: Int) {
        // The bar is visible only strictly between 0 and 100. A payload of 0 or 100 hides it.
        binding.attachmentProgress.visibility = when (progress) {
            in 1..99 -> View.VISIBLE
            else -> View.GONE
        }
        // Forward-only: with the bar at 60, a payload of 40 leaves it at 60.
        if (binding.attachmentProgress.progress < progress) {
            binding.attachmentProgress.progress = progress
        }
    }

    /**
     * Called on load error and after the user cancels a load. It hides the bar and shows the small
     * empty icon centered.
     */
    private fun showEmptyImage() {
        binding.attachmentProgress.visibility = View.GONE
        val context = binding.root.context
        binding.attachmentIcon.background = ContextCompat.getDrawable(context, R.drawable.bg_small_empty_image)
        binding.attachmentIcon.setImageDrawable(context.getDrawable(R.drawable.ic_small_empty_image))
        binding.attachmentIcon.scaleType = ImageView.ScaleType.CENTER
    }

    /**
     * The memory cache key is the attachment uid, so a later bind of the same attachment can reuse
     * the cached preview. Corners are rounded with the radius taken from the dimension resource.
     */
    private fun loadImage(attachment: Attachment): Disposable {
        val placeholder = binding.attachmentIcon
        placeholder.scaleType = ImageView.ScaleType.CENTER_CROP
        val iconBindingCornerRadius = placeholder.context.resources.getDimension(R.dimen.qchat_message_attachments_icon_corner_radius)
        val memoryKey = attachment.uid
        val loader = ImageRequest.Builder(placeholder.context)
            .data(attachment.attachmentPreviewModel())
            .memoryCacheKey(memoryKey)
            .crossfade(true)
            .transformations(RoundedCornersTransformation(iconBindingCornerRadius))
            // Download progress reported by the loader only moves the progress bar forward
            .parameters(
                Parameters.Builder()
                    .set("progress_callback", { progress: Int ->
                        if (binding.attachmentProgress.progress < progress) {
                            binding.attachmentProgress.progress = progress
                        }
                    })
                    .build()
            )
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                    // Every request shows the bar when it starts; onSuccess decides whether it is
                    // hidden again.
                    binding.attachmentProgress.visibility = View.VISIBLE
                }

                // A cancel from the progress tap already calls showEmptyImage itself.
                override fun onCancel(request: ImageRequest) {}

                override fun onError(request: ImageRequest, result: ErrorResult) = showEmptyImage()

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    // This reduces to localFile == null or progress == 100. A local file
                    // mid-upload, for example at progress 40, keeps the bar visible so it can show
                    // upload progress.
                    if (attachment.localFile == null || (attachment.progress == 100 && attachment.localFile != null)) {
                        binding.attachmentProgress.visibility = View.GONE
                    }
                }
            })
            .target(placeholder)
            .build()
        // The returned Disposable is what the progress-bar tap in bind uses to cancel the request.
        return imageLoader.enqueue(loader)
    }
}
