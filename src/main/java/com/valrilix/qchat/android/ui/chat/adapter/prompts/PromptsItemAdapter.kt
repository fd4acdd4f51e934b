/*
 * Shows the quick-prompt strings in a RecyclerView. Each row gets a PromptItemViewHolder that
 * shares the same event callback. Lists given to submitList are diffed, using the strings
 * themselves as identity.
 */
package com.valrilix.qchat.android.ui.chat.adapter.prompts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import chat.ChatEvent
import com.valrilix.qchat.android.ui.databinding.QuickPromptItemBinding

class PromptsItemAdapter(
    private val onEvent: (ChatEvent) -> Unit,
) : ListAdapter<String, PromptItemViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = QuickPromptItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromptItemViewHolder(binding, onEvent)
    }

    override fun onBindViewHolder(holder: PromptItemViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * The string is both the identity and the content, so both checks compare by equality. Two
     * equal prompts in one list count as the same item.
     */
    private class DiffCallback : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
