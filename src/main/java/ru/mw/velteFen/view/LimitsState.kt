/*
 * Models the state of a limits screen as a sealed hierarchy in which each subtype holds one
 * section's items, a loading flag and an error, all passed up to LoadState. Each section's items
 * have their own ArrayList subclass, so the runtime class of a list tells which section it belongs
 * to. All holds every section in a fixed order and exposes the sections joined end to end as data.
 * replaceFirstOfType swaps one section by matching that class and leaves the order and the other
 * sections as they were.
 */
package ru.mw.velteFen.view

import ru.mw.mvi.LoadState
import ru.mw.velteFen.view.holder.LimitData
import ru.mw.utils.ui.adapters.Diffable

/**
 * Subtypes override data with their own item list type, so each state's data can only be that
 * section's marker list.
 */
sealed class LimitsState(
    open val data: List<Diffable<*>>?,
    override val isLoading: Boolean,
    override val error: Throwable?
) : LoadState(isLoading, error) {

    data class PromoBanner(
        override val data: PromoBannerItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : LimitsState(data, isLoading, error) {
        /**
         * Adds no members; its distinct class is what lets replaceFirstOfType find this section
         * with isInstance.
         */
        class PromoBannerItems : ArrayList<Diffable<*>>()
    }

    /**
     * Covers the limit sections only; PromoBanner and NoLimitToShowState extend LimitsState
     * directly.
     */
    abstract class DataLimitsState(
        override val data: List<Diffable<*>>?,
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : LimitsState(data, isLoading, error)

    data class TurnoverLimit(
        override val data: TurnoverLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class TurnoverLimitItems : ArrayList<Diffable<*>>()
    }

    data class TurnoverDailyLimit(
        override val data: TurnoverDailyLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        /**
         * Being open, any subclass of this list would also match this section's slot under
         * isInstance.
         */
        open class TurnoverDailyLimitItems : ArrayList<Diffable<*>>()
    }

    data class TurnoverMonthlyLimit(
        override val data: TurnoverMonthlyLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        /**
         * The only items class that takes initial content; the given LimitData entries are copied
         * in through ArrayList's collection constructor.
         */
        open class TurnoverMonthlyLimitItems(
            list: List<LimitData> = emptyList()
        ) : ArrayList<Diffable<*>>(list)
    }

    data class RefillLimit(
        override val data: RefillLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class RefillLimitItems : ArrayList<Diffable<*>>()
    }

    data class UnknownLimit(
        override val data: UnknownLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class UnknownLimitItems : ArrayList<Diffable<*>>()
    }

    data class P2PLimit(
        override val data: P2PLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class P2PLimitItems : ArrayList<Diffable<*>>()
    }

    data class HighriskLimit(
        override val data: HighriskLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class HighriskLimitItems : ArrayList<Diffable<*>>()
    }

    data class PayoutLimit(
        override val data: PayoutLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class PayoutLimitItems : ArrayList<Diffable<*>>()
    }

    data class WithdrawalLimit(
        override val data: WithdrawalLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class WithdrawalLimitItems : ArrayList<Diffable<*>>()
    }

    data class RestrictedWithdrawalLimit(
        override val data: RestrictedWithdrawalLimitItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : DataLimitsState(data, isLoading, error) {
        class RestrictedWithdrawalLimitItems : ArrayList<Diffable<*>>()
    }

    /**
     * Extends LimitsState directly, so it is not a DataLimitsState.
     */
    data class NoLimitToShowState(
        override val data: NoLimitToShowItems?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : LimitsState(data, isLoading, error) {
        class NoLimitToShowItems : ArrayList<Diffable<*>>()
    }

    /**
     * By default there is one empty list per section in display order, so the default data is an
     * empty list; _data must keep one list per section for lookups by class to find its slot.
     */
    data class All(
        private val _data: Collection<List<Diffable<*>>> = listOf(
            PromoBanner.PromoBannerItems(),
            RefillLimit.RefillLimitItems(),
            TurnoverLimit.TurnoverLimitItems(),
            RestrictedWithdrawalLimit.RestrictedWithdrawalLimitItems(),
            P2PLimit.P2PLimitItems(),
            HighriskLimit.HighriskLimitItems(),
            PayoutLimit.PayoutLimitItems(),
            TurnoverDailyLimit.TurnoverDailyLimitItems(),
            TurnoverMonthlyLimit.TurnoverMonthlyLimitItems(),
            WithdrawalLimit.WithdrawalLimitItems(),
            NoLimitToShowState.NoLimitToShowItems()
        ),
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : LimitsState(_data.flatten(), isLoading, error) {

        /**
         * Returns the sections separately, unlike data, which is the flattened concatenation.
         */
        fun getDataList(): Collection<List<Diffable<*>>> {
            return _data
        }

        // Replaces the first section whose list is an instance of javaClass.
        fun replaceFirstOfType(
            data: List<Diffable<*>>,
            javaClass: Class<List<Diffable<*>>>
        ): All {
            // Works on a copy so this instance is untouched; the result is a new All carrying the
            // same isLoading and error.
            val newMutable = ArrayList(this._data)
            // Indices in _data and the copy line up. With the default order, TurnoverLimitItems
            // gives index 2, the third section; if nothing matches, index is -1 and an unchanged
            // copy is returned.
            val index = this._data.indexOfFirst { javaClass.isInstance(it) }
            if (index >= 0) {
                // The slot then holds data's own class, so later lookups match that class rather
                // than javaClass.
                newMutable[index] = data
            }
            return All(newMutable, isLoading, error)
        }
    }
}
