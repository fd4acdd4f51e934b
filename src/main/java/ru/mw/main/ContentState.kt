/*
 * Models the main screen's content as immutable load states, each pairing an optional list of
 * Diffable items with a loading flag and an error that are passed up to LoadState. Each section
 * state narrows data to its own empty ArrayList subtype, so a section list carries its kind in its
 * runtime class. All gathers these section lists and exposes their concatenation as data.
 * replaceSection uses the runtime class to swap one section while keeping the others in their
 * positions.
 */
package ru.mw.main

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

/**
 * data is null when a section has nothing to show. It is still forwarded together with isLoading
 * and error, so LoadState sees the same loading and error values as the subclass.
 */
sealed class ContentState(open val data: List<Diffable<*>>?, override val isLoading: Boolean, override val error: Throwable?) : LoadState(isLoading, error) {

    /**
     * data is computed once at construction as _data.flatten(), a new list. Later changes to a
     * section list inside _data are not reflected in data unless a new All is built.
     */
    data class All(
        val _data: List<List<Diffable<*>>>,
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : ContentState(_data.flatten(), isLoading, error) {

        // Swaps the first section that is an instance of clazz for the given value
        fun <T : List<Diffable<*>>> replaceSection(value: T, clazz: Class<T>): All {
            // Copies the outer list so that this instance's _data is left untouched. The section
            // lists themselves are shared with the copy.
            val list = ArrayList(_data)
            // The match is made on runtime type, not contents. For example, with _data =
            // [StoriesList(a, b), FavouritesList(c)] and clazz = FavouritesList, index is 1. Two
            // sections of different kinds but equal contents would still be told apart here.
            val index = list.indexOfFirst { clazz.isInstance(it) }
            // When no section matches, index is -1 and nothing is replaced. The new value is not
            // appended, so the result holds the same sections as before.
            if (index >= 0) {
                list[index] = value
            }
            // A new All is built so that data is flattened again. In the example above, data
            // becomes [a, b] followed by the new favourites items. isLoading and error are carried
            // over unchanged.
            return All(list, isLoading, error)
        }
    }

    data class BalancesAndAdvertisements(
        override val data: BalancesAndAdvertisementsList?,
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        /**
         * This empty subclass adds no behaviour. It only gives the section a distinct class for
         * replaceSection to match on, and each state below follows the same pattern.
         */
        class BalancesAndAdvertisementsList : ArrayList<Diffable<*>>()
    }

    data class StoriesState(
        override val data: StoriesList?,
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class StoriesList : ArrayList<Diffable<*>>()
    }

    data class TopProviders(
        override val data: TopProvidersList?,
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class TopProvidersList : ArrayList<Diffable<*>>()
    }

    data class FavouritesState(
        override val data: FavouritesList?,
        override val isLoading: Boolean,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class FavouritesList : ArrayList<Diffable<*>>()
    }

    /**
     * isLoading defaults to false here, but error has no default, so callers must pass it, even if
     * only as null.
     */
    data class BalanceState(
        override val data: BalanceList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class BalanceList : ArrayList<Diffable<*>>()
    }

    data class Bills(
        override val data: BillsList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class BillsList : ArrayList<Diffable<*>>()
    }

    data class OtherState(
        override val data: OtherList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class OtherList : ArrayList<Diffable<*>>()
    }

    /**
     * A search state is never loading and never carries an error, because both are fixed in the
     * call to the parent constructor.
     */
    data class SearchState(
        override val data: SearchList?
    ) : ContentState(data, false, null) {

        class SearchList : ArrayList<Diffable<*>>()
    }

    data class PromoBannersState(
        override val data: PromoBannersList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class PromoBannersList : ArrayList<Diffable<*>>()
    }

    data class SystemBannerState(
        override val data: SystemBannerList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class SystemBannerList : ArrayList<Diffable<*>>()
    }

    data class CreditStatusOnMainState(
        override val data: CreditStatusOnMainList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class CreditStatusOnMainList : ArrayList<Diffable<*>>()
    }

    data class Sample(
        override val data: SampleList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class SampleList : ArrayList<Diffable<*>>()
    }

    /**
     * isLoading is fixed to false, so only data and an optional error vary. ValvaTroBannerState
     * below works the same way.
     */
    data class UserRatingOnMainState(
        override val data: UserRatingOnMainList?,
        override val error: Throwable? = null
    ) : ContentState(data, false, error) {

        class UserRatingOnMainList : ArrayList<Diffable<*>>()
    }

    data class ValvaTroBannerState(
        override val data: ValvaTroBannerList?,
        override val error: Throwable? = null
    ) : ContentState(data, false, error) {

        class ValvaTroBannerList : ArrayList<Diffable<*>>()
    }

    data class CardsState(
        override val data: CardsList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class CardsList : ArrayList<Diffable<*>>()
    }

    data class FeedState(
        override val data: FeedList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class FeedList : ArrayList<Diffable<*>>()
    }

    /**
     * Like the other sections, this state only does something in All when it is placed in _data as
     * its TransfersList.
     */
    data class TransfersState(
        override val data: TransfersList?,
        override val isLoading: Boolean = false,
        override val error: Throwable?
    ) : ContentState(data, isLoading, error) {

        class TransfersList : ArrayList<Diffable<*>>()
    }
}
