/*
 * Feeds a RecyclerView with attached files, one FileViewHolder per row. List changes are diffed by
 * uri, and the removal callback given to the constructor is passed to every row on bind.
 */
package com.valrilix.qchat.android.ui.attachments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valrilix.qchat.android.ui.databinding.FileItemBinding
import com.valrilix.qchat.client.util.PlatformFile

internal class FilesAdapter(
    private val onCleanListener: (PlatformFile) -> Unit
) : ListAdapter<PlatformFile, FileViewHolder>(AttachmentDiffUtil()) {

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(getItem(position), onCleanListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileViewHolder(binding)
    }

    /**
     * The row id is the uri's hash widened to Long, so the id follows the file rather than its
     * position.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).uri.hashCode().toLong()
    }

    class AttachmentDiffUtil : DiffUtil.ItemCallback<PlatformFile>() {
        override fun areItemsTheSame(oldItem: PlatformFile, newItem: PlatformFile): Boolean {
            return oldItem.uri == newItem.uri
        }

        /**
         * Contents count as equal whenever the uris match, so a diff does not rebind an item that
         * keeps its uri.
         */
        override fun areContentsTheSame(oldItem: PlatformFile, newItem: PlatformFile): Boolean {
            return oldItem.uri == newItem.uri
        }
    }
}
