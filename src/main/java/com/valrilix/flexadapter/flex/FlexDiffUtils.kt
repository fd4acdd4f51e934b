package com.valrilix.flexadapter.flex

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.flexadapter.awesomeadapter.DiffIdentifiable

/**
 * Diff utils for flex adapter
 * @property oldList list of old items
 * @property newList list of new items
 * @property itemsComparator checks if items are the same
 * @property contentsComparator checks if content in items are the same
 * @property payloadCreator creates payload for chosen items
 */
class FlexDiffUtils<T : DiffIdentifiable<*>>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val itemsComparator: (T, T) -> Boolean,
    private val contentsComparator: (T, T) -> Boolean,
    private val payloadCreator: (T, T) -> Any?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return itemsComparator.invoke(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return contentsComparator(oldList[oldItemPosition], newList[newItemPosition])
    }

    /**
     * A null result means no payload, so the changed row gets a full rebind instead of a partial
     * one.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return payloadCreator(oldList[oldItemPosition], newList[newItemPosition])
    }
}
