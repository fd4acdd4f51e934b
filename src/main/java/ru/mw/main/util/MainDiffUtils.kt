/*
 * DiffUtil callback that treats items of the same class as the same item and compares their
 * contents by diffId alone, never by equals. With payloads on, each changed item gets a fresh
 * non-null payload object.
 */
package ru.mw.main.util

import androidx.recyclerview.widget.DiffUtil
import ru.mw.utils.ui.adapters.Diffable

class MainDiffUtils<T : Diffable<*>>(
    val oldList: List<T>,
    val newList: List<T>,
    private val withPayload: Boolean = true
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition]::class.java == newList[newItemPosition]::class.java

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].diffId == newList[newItemPosition].diffId

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return if (withPayload){
            Any()
        } else {
            super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

}
