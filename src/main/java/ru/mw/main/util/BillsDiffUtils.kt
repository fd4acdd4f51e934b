/*
 * DiffUtil callback that pairs old and new items by diffId and treats a pair as unchanged only
 * when equals holds. With payloads on, each changed pair gets a fresh non-null payload object, so
 * the adapter receives a non-empty payloads list for that item.
 */
package ru.mw.main.util

import androidx.recyclerview.widget.DiffUtil
import ru.mw.utils.ui.adapters.Diffable

class BillsDiffUtils<T : Diffable<*>>(
    val oldList: List<T>,
    val newList: List<T>,
    private val withPayload: Boolean = true
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList[newItemPosition].diffId == oldList[oldItemPosition].diffId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList[newItemPosition] == oldList[oldItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // With payloads off, the base callback's result is used.
        return if (withPayload){
            Any()
        } else {
            super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

}
