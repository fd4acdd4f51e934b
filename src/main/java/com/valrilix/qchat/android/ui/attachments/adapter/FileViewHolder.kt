/*
 * Shows one attached file as a row with its name, a readable size and a close button; FilesAdapter
 * creates it and calls bind for each row.
 */
package com.valrilix.qchat.android.ui.attachments.adapter

import android.text.format.Formatter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.qchat.android.ui.databinding.FileItemBinding
import com.valrilix.qchat.client.util.PlatformFile

internal class FileViewHolder(
    private val binding: FileItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlatformFile, onCleanListener: (PlatformFile) -> Unit) {
        binding.closeButton.setOnClickListener {
            onCleanListener.invoke(item)
        }

        with(binding) {
            // Both texts come from getMetaData(); when it returns null, the text is set to null
            // and the view shows nothing.
            nameText.text = item.getMetaData()?.name
            fileSizeText.text = item.getMetaData()?.size?.let { bytes ->
                Formatter.formatFileSize(fileSizeText.context, bytes)
            }
        }
    }
}
