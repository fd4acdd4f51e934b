/*
 * Sealed state for the favourites list screen: each variant passes its flattened items, loading
 * flag, error and empty flag up to LoadState. All keeps its items as ordered sections, and data is
 * those sections flattened into one list. replaceSection builds a new All rather than changing the
 * current one, so earlier states stay as they were. FavouriteList holds one FavouriteItemList
 * section and works out emptiness from it unless told otherwise.
 */
package ru.mw.favourites.mvi.view

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

sealed class FavouriteListState(open val data: List<Diffable<*>>?,
                                override val isLoading: Boolean = false,
                                override val error: Throwable? = null,
                                open val emptyFavourites: Boolean = false
) : LoadState(isLoading, error) {

    /**
     * By default there are two sections, an empty FavouriteItemList and a one-item separator list,
     * so a fresh All has a data size of 1 (just the separator).
     */
    data class All(
            val _data: Collection<List<Diffable<*>>> = listOf(FavouriteList.FavouriteItemList(),
                    listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H36))),
            override val isLoading: Boolean = false,
            override val error: Throwable? = null,
            override val emptyFavourites: Boolean = false) : FavouriteListState(data = _data.flatten(),
            isLoading = isLoading,
            error = error,
            emptyFavourites = emptyFavourites
    ) {

        // Replaces the first section that is an instance of clazz with the given value
        fun replaceSection(
                value: List<Diffable<*>>,
                clazz: Class<List<Diffable<*>>>
        ): All {
            // The sections are copied into a new list so that this state's _data is left
            // unchanged.
            val mutableData = ArrayList<List<Diffable<*>>>(this._data)
            val pos = this._data.indexOfFirst { clazz.isInstance(it) }
            // If no section matches, pos is -1 and the new All has the same sections as before.
            if (pos >= 0) {
                mutableData[pos] = value
            }
            // The loading, error and empty flags are carried over, so only the one section
            // differs.
            return All(_data = mutableData,
                    isLoading = isLoading,
                    error = error,
                    emptyFavourites = emptyFavourites)
        }
    }

    data class FavouriteList(
            override val data: FavouriteItemList?,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null,
            override val emptyFavourites: Boolean = data.isNullOrEmpty()) :
            FavouriteListState(
                    data = data,
                    isLoading = isLoading,
                    error = error,
                    emptyFavourites = emptyFavourites
            ) {

        /**
         * Because this is its own subclass, replaceSection can find this section by its class.
         */
        class FavouriteItemList : ArrayList<Diffable<*>>()
    }
}
