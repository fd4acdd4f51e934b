/*
 * Makes the whole search button row clickable and passes the clicked view to searchClickListener;
 * it binds no data.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.main.buttons.SearchButtonItem
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Search button .
 */
class SearchButtonHolder(itemView: View, root: ViewGroup, searchClickListener: (View) -> Unit) : ViewHolder<SearchButtonItem>(itemView, root) {
    init {
        itemView.setOnClickListener { searchClickListener(it) }
    }
}
