/*
 * Binds a gallery item to a rounded thumbnail. Tapping it reports the item to the add callback,
 * and the image is loaded asynchronously through the shared ImageLoader.
 */
package com.valrilix.qchat.android.ui.attachments.adapter

import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import com.valrilix.qchat.android.ui.attachments.data.GalleryItem
import com.valrilix.qchat.android.ui.databinding.GalleryItemBinding
import res.R
import coil.transform.RoundedCornersTransformation

internal class GalleryViewHolder(
    private val binding: GalleryItemBinding,
    private val imageLoader: ImageLoader
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GalleryItem, onAddListener: (GalleryItem) -> Unit) {
        binding.image.setOnClickListener {
            onAddListener.invoke(item)
        }

        val cornerRadius = binding.image.context.resources.getDimension(
            R.dimen.qchat_attachments_selection_gallery_item_margin
        )

        // The request loads item.uri, fades it in and rounds its corners by cornerRadius pixels.
        // It writes the result straight into the view, and enqueue returns at once.
        val request = ImageRequest.Builder(binding.image.context)
            .data(item.uri)
            .crossfade(true)
            .transformations(RoundedCornersTransformation(cornerRadius))
            .target(binding.image)
            .build()

        imageLoader.enqueue(request)
    }
}
