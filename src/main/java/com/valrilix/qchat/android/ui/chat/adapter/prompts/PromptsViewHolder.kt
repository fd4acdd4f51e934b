/*
 * Shows a nested list of quick prompts inside a chat row. Each bind attaches this holder's own
 * adapter and submits the item's prompt strings, which the adapter diffs against its previous
 * list.
 */
package com.valrilix.qchat.android.ui.chat.adapter.prompts

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.ChatEvent
import com.valrilix.qchat.android.ui.chat.adapter.ViewHolder
import app.chat.items.PromptsItem
import resources.R2

class PromptsViewHolder(
    itemView: View,
    parent: ViewGroup,
    chatItemEvent: (ChatEvent) -> Unit,
) : ViewHolder<PromptsItem>(itemView, parent) {

    private val promptsList = itemView.findViewById<RecyclerView>(R2.id.prompts)
    private val adapter = PromptsItemAdapter(chatItemEvent)

    override fun performBind(data: PromptsItem) {
        super.performBind(data)

        promptsList.adapter = adapter
        // Without this check, every rebind would add another decoration and stack the spacing. Any
        // existing decoration stops a new one being added.
        if (promptsList.itemDecorationCount == 0) promptsList.addItemDecoration(PromptsItemDecoration(itemView.context))
        adapter.submitList(data.items)
    }
}
