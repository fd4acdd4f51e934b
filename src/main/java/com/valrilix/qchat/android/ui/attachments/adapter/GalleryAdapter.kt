/*
 * Lists gallery items as thumbnails the user taps to add. Every GalleryViewHolder shares the one
 * ImageLoader and the add callback passed in. Rows are paired by id and rebound only when the item
 * no longer equals its old value.
 */
package com.valrilix.qchat.android.ui.attachments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import coil.ImageLoader
import com.valrilix.qchat.android.ui.attachments.data.GalleryItem
import com.valrilix.qchat.android.ui.databinding.GalleryItemBinding

internal class GalleryAdapter(
    private val imageLoader: ImageLoader,
    private val onAddListener: (GalleryItem) -> Unit
) : ListAdapter<GalleryItem, GalleryViewHolder>(GalleryDiffUtil()) {

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.bind(getItem(position), onAddListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalleryViewHolder(binding, imageLoader)
    }

    /**
     * Uses the item's own id as the row id, the same key GalleryDiffUtil uses to pair old and new
     * items.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    class GalleryDiffUtil : DiffUtil.ItemCallback<GalleryItem>() {
        override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Relies on GalleryItem's equals, so when it reports a difference the row is rebound.
         */
        override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
            return oldItem == newItem
        }
    }
}
