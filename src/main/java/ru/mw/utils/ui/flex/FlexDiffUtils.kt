/*
 * DiffUtil callback that hands each comparison and payload to caller-supplied functions, looking
 * items up by the positions DiffUtil passes in.
 */
package ru.mw.utils.ui.flex

import androidx.recyclerview.widget.DiffUtil

import ru.mw.utils.ui.adapters.Diffable

class FlexDiffUtils<T : Diffable<*>>(
        private val oldList: List<T>,
        private val newList: List<T>,
        private val itemsComparator: (T, T) -> Boolean,
        private val contentsComparator: (T, T) -> Boolean,
        private val payloadCreator: (T, T) -> Any?
) : DiffUtil.Callback() {
    /**
     * DiffUtil asks this only for pairs itemsComparator matched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return contentsComparator.invoke(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return itemsComparator.invoke(oldList[oldItemPosition], newList[newItemPosition])
    }

    /**
     * Asked when matched items differ in contents; returning null means a full rebind instead of a
     * partial one.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return payloadCreator.invoke(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
