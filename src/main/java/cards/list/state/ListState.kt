/*
 * Models list-screen state as a sealed hierarchy on LoadState, where each variant carries a flat
 * item list plus loading and error flags. All keeps ordered sections and flattens them into data.
 * Marker list types let replaceItem find one section by class and swap it, returning a new All
 * with the same flags.
 */
package cards.list.state

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerSmallItem
import ru.mw.history.model.filter.item.HeaderFilter
import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

sealed class ListState(
        open val data: List<Diffable<*>>?,
        override val isLoading: Boolean = false,
        override val error: Throwable? = null)
    : LoadState(isLoading, error) {
    /**
     * Все о всем экране
     */
    data class All(
        val _data: Collection<List<Diffable<*>>> = listOf(
                CardState.CardItems(),
                listOf(SpacerSmallItem()),
                listOf(HeaderFilter("ПЕРИОД")),
                DatePickerState.DatePickerItems(),
                listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H36)),
                LoaderState.LoaderItems()),
        override val isLoading: Boolean = false,
        override val error: Throwable? = null)
        : ListState(_data.flatten(), isLoading, error) {

        // Заменяет первую секцию, являющуюся экземпляром clazz
        fun replaceItem(value: List<Diffable<*>>, clazz: Class<List<Diffable<*>>>): All {
            // Matching uses the runtime class, so only the marker list types pick out a single
            // section; with no match the index is -1 and an unchanged copy is returned.
            val filterIndex = _data.indexOfFirst { clazz.isInstance(it) }
            // The sections are copied so the current All is never mutated.
            val items = ArrayList(_data)
            if (filterIndex >= 0) items[filterIndex] = value
            return All(items, isLoading, error)
        }

    }

    /**
     * Данные карты счета
     */
    data class CardState(
        override val data: CardItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable? = null)
        : ListState(data, isLoading, error) {

        /**
         * An empty marker type; its class identifies the card section inside All.
         */
        class CardItems : ArrayList<Diffable<*>>()
    }

    data class DatePickerState(
            override val data: DatePickerItems?,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null)
        : ListState(data, isLoading, error) {

        class DatePickerItems : ArrayList<Diffable<*>>()
    }

    data class LoaderState(
            override val data: LoaderItems? = LoaderItems(),
            override val isLoading: Boolean = false,
            override val error: Throwable? = null)
        : ListState(data, isLoading, error) {

        class LoaderItems : ArrayList<Diffable<*>>()
    }


}
