/*
 * Feeds a RecyclerView with selected image attachments, one ImageViewHolder per row, all sharing
 * one ImageLoader. It works like FilesAdapter and differs only in the layout and holder it
 * creates.
 */
package com.valrilix.qchat.android.ui.attachments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import coil.ImageLoader
import com.valrilix.qchat.android.ui.databinding.AttachmentItemBinding
import com.valrilix.qchat.client.util.PlatformFile

internal class ImagesAdapter(
    private val imageLoader: ImageLoader,
    private val onCleanListener: (PlatformFile) -> Unit
) : ListAdapter<PlatformFile, ImageViewHolder>(AttachmentDiffUtil()) {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(getItem(position), onCleanListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = AttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding, imageLoader)
    }

    /**
     * The row id is the uri's hash widened to Long, so the id stays with the file when rows move.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).uri.hashCode().toLong()
    }

    /**
     * This class keeps its own copy of the uri-based callback. Rows are paired by uri and contents
     * are judged by uri alone, so a diff never rebinds a row whose uri is unchanged.
     */
    class AttachmentDiffUtil : DiffUtil.ItemCallback<PlatformFile>() {
        override fun areItemsTheSame(oldItem: PlatformFile, newItem: PlatformFile): Boolean {
            return oldItem.uri == newItem.uri
        }

        override fun areContentsTheSame(oldItem: PlatformFile, newItem: PlatformFile): Boolean {
            return oldItem.uri == newItem.uri
        }
    }
}
