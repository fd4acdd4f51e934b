/*
 * Builds a RecyclerView adapter from a FlexBuilder block, registers each configured layout as a
 * delegate, and updates its list either through a DiffUtil diff using the builder's comparators or
 * through a full refresh.
 */
package com.valrilix.flexadapter.flex

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.flexadapter.awesomeadapter.AwesomeAdapter
import com.valrilix.flexadapter.awesomeadapter.DiffIdentifiable

open class FlexAdapter(block: FlexBuilder.() -> Unit) : AwesomeAdapter<DiffIdentifiable<*>>() {

    private val config: FlexBuilder

    init {
        val builder = FlexBuilder()
        block.invoke(builder)
        config = builder

        config.layouts.forEach {
            delegateManager.addDelegate(it)
        }
    }

    override fun updateItems(newList: MutableList<DiffIdentifiable<*>>) {
        val diffUtils = FlexDiffUtils(
            items,
            newList,
            config.itemsComparator,
            config.contentsComparator,
            config.payloadCreator
        )
        val diffResult = DiffUtil.calculateDiff(diffUtils)
        // The diff is computed while items still holds the old list, and the new list is stored
        // before the updates are dispatched.
        items = newList
        diffResult.dispatchUpdatesTo(this)
    }

    fun replaceList(list: List<DiffIdentifiable<*>>) {
        items = list
        notifyDataSetChanged()
    }

}
