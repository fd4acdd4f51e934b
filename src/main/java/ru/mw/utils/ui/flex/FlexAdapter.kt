/*
 * RecyclerView adapter built from one FlexBuilder block, whose layouts become delegates and whose
 * comparators and payload creator drive the diff on every setItems call.
 */
package ru.mw.utils.ui.flex

import androidx.recyclerview.widget.DiffUtil

import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable

open class FlexAdapter(block: (FlexBuilder) -> Unit) : AwesomeAdapter<Diffable<*>>() {

    private val config: FlexBuilder

    init {
        config = FlexBuilder()
                .apply(block)

        config.layouts.forEach { delegates.addDelegate(it) }
    }

    override fun setItems(newList: List<Diffable<*>>) {
        val old = items
        val result = DiffUtil.calculateDiff(FlexDiffUtils(
                oldList = old,
                newList = newList,
                itemsComparator = config.itemsComparator,
                contentsComparator = config.contentsComparator,
                payloadCreator = config.creator
        ))

        // Items are swapped before dispatching because the update callbacks may rebind positions
        // that must read the new list.
        replaceItems(newList)

        result.dispatchUpdatesTo(this)
    }

    /**
     * Skips diffing and redraws every row.
     */
    fun replaceItemsAndNotify(list: List<Diffable<*>>) {
        replaceItems(list)
        notifyDataSetChanged()
    }

}
