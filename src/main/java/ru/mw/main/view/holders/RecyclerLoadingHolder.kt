/*
 * Shows a row of loading placeholders in a horizontal list. The constructor sets a horizontal
 * layout, margins taken from dimension resources, and one delegate per placeholder type.
 * performBind reads the requested orientation, and updatePlaceholders swaps in a fixed-size list
 * of placeholder items.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.RecyclerPlaceholder
import app.placeholders.PlaceholderItem
import ru.mw.R
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class RecyclerLoadingHolder(itemView: View, root: ViewGroup) : ViewHolder<RecyclerPlaceholder>(itemView, root) {
    var adapter = AwesomeAdapter<Diffable<*>>()
    var recyclerView: RecyclerView = itemView.findViewById(R.id.main_recycler)

    init {
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        recyclerView.layoutManager = layoutManager
        // Reuses the favourites row decoration. getDimension returns pixels as a float, and toInt
        // drops any fraction. The vertical margin is passed twice.
        recyclerView.addItemDecoration(MainRecyclerFavouritesHolder.MarginItemDecoration(
            AppHolder.getApplication().resources.getDimension(R.dimen.main_favourites_recycler_horizontal_margin_start)
                .toInt(),
            AppHolder.getApplication().resources.getDimension(R.dimen.main_favourites_recycler_horizontal_margin_right)
                .toInt(),
            AppHolder.getApplication().resources.getDimension(R.dimen.main_favourites_recycler_vertical_margin).toInt(),
            AppHolder.getApplication().resources.getDimension(R.dimen.main_favourites_recycler_vertical_margin).toInt()
        ))
        // Each placeholder class is mapped to its own layout, so the list built in
        // updatePlaceholders can hold only these two types.
        adapter.addLayoutDelegate(
            PlaceholderItem.HorizontalPlaceholder::class.java,
            { v, ro -> createHorizontalPlaceholderHolder(v, ro) },
            R.layout.main_item_placeholder_horizontal
        )
        adapter.addLayoutDelegate(
            PlaceholderItem.VerticalPlaceholder::class.java,
            { v, ro -> createVerticalPlaceholderHolder(v, ro) },
            R.layout.main_item_placeholder_vertical
        )
        recyclerView.adapter = adapter
    }

    /**
     * A null item leaves the current placeholders in place.
     */
    override fun performBind(data: RecyclerPlaceholder?) {
        super.performBind(data)
        data?.run {
            updatePlaceholders(type)
        }
    }


    /**
     * HORIZONTAL yields three copies of the same placeholder object and VERTICAL yields five. The
     * when covers both enum values, so a new orientation will not compile until it is handled
     * here.
     */
    fun updatePlaceholders(placeholderType: RecyclerPlaceholder.Orientation) {
        val listPlaceholder = when (placeholderType) {
            RecyclerPlaceholder.Orientation.HORIZONTAL -> {
                val item = PlaceholderItem.HorizontalPlaceholder
                listOf(item, item, item)
            }
            RecyclerPlaceholder.Orientation.VERTICAL -> {
                val item = PlaceholderItem.VerticalPlaceholder
                listOf(item, item, item, item, item)
            }
        }
        adapter.replaceItems(listPlaceholder)
        // Redraws every row after the items are replaced, even when the list is the same as
        // before.
        adapter.notifyDataSetChanged()
    }

    companion object {
        private fun createHorizontalPlaceholderHolder(itemView: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
            return ItemPlaceholderHorizontalHolder(itemView, root)
        }

        private fun createVerticalPlaceholderHolder(itemView: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
            return ItemPlaceholderVerticalHolder(itemView, root)
        }
    }
}
