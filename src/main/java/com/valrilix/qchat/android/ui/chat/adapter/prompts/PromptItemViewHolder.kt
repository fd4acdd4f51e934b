/*
 * Shows one quick-prompt string and, when it is tapped, sends that string as a ChatEvent.Reply
 * through the callback.
 */
package com.valrilix.qchat.android.ui.chat.adapter.prompts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.ChatEvent
import com.valrilix.qchat.android.ui.databinding.QuickPromptItemBinding

class PromptItemViewHolder(
    private val binding: QuickPromptItemBinding,
    private val onEvent: (ChatEvent) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private fun onItemClick(view: View, item: String) {
        onEvent(ChatEvent.Reply(item))
    }

    fun bind(item: String) {
        binding.promptText.text = item
        // The listener is replaced on each bind, so a reused holder replies with its current
        // string.
        binding.promptText.setOnClickListener { view ->
            onItemClick(view, item)
        }
    }

}
