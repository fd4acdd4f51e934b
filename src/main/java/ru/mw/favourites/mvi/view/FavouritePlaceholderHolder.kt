/*
 * Binds a placeholder row in the favourites list. Its only logic is the bottom separator, which
 * shows only when the next item is also a placeholder, so the last placeholder in a run has no
 * separator below it.
 */
package ru.mw.favourites.mvi.view

import android.view.View
import android.view.ViewGroup
import app.favourites.FavouriteListPlaceholderItem
import ru.mw.databinding.FavouriteListPlaceholderBinding
import ru.mw.utils.ui.adapters.ViewHolder

class FavouritePlaceholderHolder(itemView: View, root: ViewGroup?)
    : ViewHolder<FavouriteListPlaceholderItem>(itemView, root) {

    private val binding = FavouriteListPlaceholderBinding.bind(itemView)

    override fun performBind(data: FavouriteListPlaceholderItem?) {
        super.performBind(data)

        val lastSectionVisibility =
            if (neighborhood.next is FavouriteListPlaceholderItem) View.VISIBLE else View.GONE
        binding.bottomSeparator.visibility = lastSectionVisibility
    }
}
