/*
 * Models the exchange screen's state as sections, each holding one list of diffable items plus a
 * loading flag and an error that are passed up to LoadState. The per-section states carry their
 * own lists, while All keeps every section in screen order and exposes them as one flattened list
 * through data. Each section has its own list subclass, so All can find a section by runtime class
 * and swap it out without mutating the existing state.
 */
package ru.mw.exchange.presenter

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

/**
 * The base data is nullable because section states may hold no list, while All always passes a
 * non-null flattened list here.
 */
sealed class ExchangeViewState(
    open val data: List<Diffable<*>>?,
    override val isLoading: Boolean,
    override val error: Throwable?
) : LoadState(isLoading, error) {

    data class HeaderViewState(
        override val data: ItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        /**
         * Each section declares its own ArrayList subclass, and the classes are distinct even when
         * named ItemList, since each is nested in a different outer class; All's lookup depends on
         * this distinctness.
         */
        class ItemList : ArrayList<Diffable<*>>()
    }

    data class ExchangeWarningViewState(
        override val data: ExchangeWarningItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable? = null
    ) : ExchangeViewState(data, isLoading, error) {
        class ExchangeWarningItemList : ArrayList<Diffable<*>>()
    }

    data class ConversionAccountListViewState(
        override val data: ConversionAccountItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class ConversionAccountItemList : ArrayList<Diffable<*>>()
    }

    data class PayButtonViewState(
        override val data: ItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class ItemList : ArrayList<Diffable<*>>()
    }

    data class AmountViewState(
        override val data: AmountItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class AmountItemList : ArrayList<Diffable<*>>()
    }

    data class CommissionViewState(
        override val data: CommissionItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class CommissionItemList : ArrayList<Diffable<*>>()
    }

    data class HeaderExchangeViewState(
            override val data: ItemList?,
            override val isLoading: Boolean = false,
            override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class ItemList : ArrayList<Diffable<*>>()
    }

    data class SeparatorViewState(
            override val data: ItemList?,
            override val isLoading: Boolean = false,
            override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class ItemList : ArrayList<Diffable<*>>()
    }

    data class BottomExchangeViewState(
        override val data: ItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class ItemList : ArrayList<Diffable<*>>()
    }

    data class PaymentViewState(
        override val data: PaymentItemList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ExchangeViewState(data, isLoading, error) {
        class PaymentItemList : ArrayList<Diffable<*>>()
    }


    /**
     * The default _data fixes nine sections in display order, starting with the header and ending
     * with the bottom block; PaymentItemList is not among them. The data property is flattened
     * once at construction, so changing the sections means building a new All.
     */
    data class All(
        val _data: Collection<List<Diffable<*>>> = listOf(
            HeaderViewState.ItemList(),
            ExchangeWarningViewState.ExchangeWarningItemList(),
            HeaderExchangeViewState.ItemList(),
            ConversionAccountListViewState.ConversionAccountItemList(),
            SeparatorViewState.ItemList(),
            AmountViewState.AmountItemList(),
            CommissionViewState.CommissionItemList(),
            PayButtonViewState.ItemList(),
            BottomExchangeViewState.ItemList()
        ),
        override val isLoading: Boolean,
        override val error: Throwable?
    ) :
        ExchangeViewState(_data.flatten(), isLoading, error) {

        // Returns a new state where the first section list of the given class is replaced by data
        fun replaceItemOfType(data: List<Diffable<*>>, javaClass: Class<List<Diffable<*>>>): All {
            // Kotlin classes are final by default, so isInstance matches only lists of exactly
            // that section class.
            val targetClass = javaClass;
            // For example, AmountItemList sits at index 5 in the default order; if no section
            // matches, index is -1.
            val index = _data.indexOfFirst { targetClass.isInstance(it) }
            val mutableCollection = _data.toMutableList()
            if (index >= 0) {
                // The new list keeps its slot only if it is an instance of the same class; a plain
                // list here cannot be found by a later call for that class.
                mutableCollection[index] = data
            }
            // With no match, this returns an unchanged copy, and in both cases a new All
            // re-flattens data.
            return All(mutableCollection, isLoading, error)
        }
    }

}
