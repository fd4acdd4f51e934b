package com.valrilix.qchat.android.ui.attachments.adapter

import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import com.valrilix.qchat.android.ui.databinding.AttachmentItemBinding
import com.valrilix.qchat.client.util.PlatformFile
import res.R
import coil.transform.RoundedCornersTransformation

internal class ImageViewHolder(
    private val binding: AttachmentItemBinding,
    private val imageLoader: ImageLoader
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlatformFile, onCleanListener: (PlatformFile) -> Unit) {
        // The listener is set again on every bind, so the close button always removes the file
        // currently shown.
        binding.closeButton.setOnClickListener {
            onCleanListener.invoke(item)
        }

        val imageView = binding.imageView

        // The radius is in pixels from the dimen resource, as a Float.
        val cornerRadius = imageView.context.resources.getDimension(
            R.dimen.qchat_message_attachments_gallery_item_corner_size
        )

        val request = ImageRequest.Builder(imageView.context)
            .data(item.uri)
            .crossfade(true)
            .transformations(RoundedCornersTransformation(cornerRadius))
            .target(imageView)
            .build()

        // Coil replaces any earlier request aimed at this ImageView, so recycling does not leave
        // an old image showing.
        imageLoader.enqueue(request)
    }
}
