/*
 * Adapter for list items whose list lives in an AsyncListDiffer: the item count, view types and
 * the items used when binding all come from the differ's current list. The list can only be
 * changed through submitList, because setItems throws. Each bind first lets the prefetch
 * controller compare the position with the item count, then hands the holder the item, whether it
 * is the first one, and its neighbours. Binds that carry payloads go to the chat ViewHolder's
 * bindPayloads instead of a full bind.
 */
package com.valrilix.qchat.android.ui.base

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.chat.items.IncomingMessageItem
import app.chat.items.MessageItem
import app.util.Pair2
import com.valrilix.flexadapter.awesomeadapter.AwesomeAdapter
import com.valrilix.flexadapter.awesomeadapter.ViewHolder
import com.valrilix.qchat.android.ui.chat.adapter.PrefetchController

open class QChatListAdapter<T> (
        diffCallback: DiffUtil.ItemCallback<T>,
        private val prefetchHandler: PrefetchController,
): AwesomeAdapter<T>() {

    /**
     * AdapterListUpdateCallback turns each computed diff into notifyItem calls on this adapter, so
     * the adapter never has to call notifyDataSetChanged itself.
     */
    private val differ: AsyncListDiffer<T> = AsyncListDiffer(
            AdapterListUpdateCallback(this),
            AsyncDifferConfig.Builder(diffCallback).build()
    )

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        prefetchHandler.checkPrefetch(position, itemCount)
        // The neighbour at either end is null. For example, position 0 in a three-item list gives
        // (null, items[1]), and a one-item list gives (null, null).
        val neighbors = Pair2(
                if (position > 0) items[position - 1] else null,
                if (position < items.size - 1) items[position + 1] else null
        )
        holder.bind(items[position], position == 0, neighbors)
    }

    /**
     * Linear scan that returns the index of the first MessageItem whose uid matches. Items of
     * other types are skipped, and the result is -1 when nothing matches.
     */
    fun findPositionById(id: String): Int {
        items.forEachIndexed { index: Int, item: T ->
            if ((item as? MessageItem)?.uid == id) return index
        }
        return -1
    }

    // The end index is clamped to the last index of the current list
    fun getItemsInRange(startIndex: Int, endIndex: Int): List<IncomingMessageItem> {
        // Example: with five items, a range of 3..10 becomes 3..4. If startIndex is past the
        // clamped end, the range is empty and so is the result.
        val listInRange: List<T> = differ.currentList.slice(IntRange(
                startIndex,
                minOf(differ.currentList.lastIndex, endIndex)
        ))
        // Items that are not IncomingMessageItem are dropped, so the result can be shorter than
        // the range.
        return listInRange.mapNotNull { (it as? IncomingMessageItem) }
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind. Non-empty payloads reach only the chat ViewHolder
        // type and are ignored by any other holder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            (holder as? com.valrilix.qchat.android.ui.chat.adapter.ViewHolder<T>)?.bindPayloads(items[position], payloads)
        }
    }

    fun submitList(list: List<T>, commitCallback: () -> Unit) {
        differ.submitList(list) {
            commitCallback.invoke()
        }
    }

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int) = delegateManager.getItemViewType(items[position])

    override fun getItems(): List<T> = differ.currentList


    /**
     * Direct replacement would get around the differ, whose list all the other methods read.
     */
    override fun setItems(list: MutableList<T>) {
        throw UnsupportedOperationException("QChatListAdapter do not support direct list update")
    }

}
