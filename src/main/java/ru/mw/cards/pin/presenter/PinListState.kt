/*
 * A sealed state hierarchy for a PIN list screen, where each subclass carries one section's
 * diffable items plus loading and error flags handed to LoadState. All keeps an ordered collection
 * of sections and exposes them flattened as data. replaceItem returns a new All with one section
 * swapped out. Each section is a distinct empty ArrayList subclass, which lets a section be found
 * by its runtime class.
 */
package ru.mw.cards.pin.presenter

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

sealed class PinListState(
        open val data: List<Diffable<*>>?,
        override val isLoading: Boolean,
        override val error: Throwable?) : LoadState(isLoading, error) {

    /**
     * Default order is title, description, PIN, SMS, hint, separator. With one PIN item and two
     * hint items, flattening gives three items, with the PIN item first. Because All is a data
     * class, equality and copy are based on _data, isLoading and error, not on the flattened list.
     */
    data class All(
            val _data: Collection<List<Diffable<*>>> = listOf<List<Diffable<*>>>(Title.TitleList(), Description.DescriptionList(), Pin.PinList(), Sms.SmsList(), Hint.HintList(), Separator1.Separator1List()),
            override val isLoading: Boolean,
            override val error: Throwable?
    ): PinListState(data = _data.flatten(),
             isLoading = isLoading,
             error = error) {
        // Replaces the first section that is an instance of clazz; unchanged if none matches
        fun replaceItem(value: List<Diffable<*>>, clazz: Class<List<Diffable<*>>>): All =
            All(
                _data = _data.indexOfFirst { clazz.isInstance(it) }
                    .let { idx -> _data.toMutableList().apply { if (idx >= 0) set(idx, value) } },
                isLoading = isLoading,
                error = error
            )
    }
    /**
     * Title and Separator1 accept null data, while the other sections require a list.
     */
    data class Title(override val data: TitleList?, override val isLoading: Boolean, override val error: Throwable?): PinListState(data, isLoading, error) {
        /**
         * The class itself is the key: replaceItem matches sections with clazz.isInstance.
         */
        class TitleList : ArrayList<Diffable<*>>()
    }
    data class Description(override val data: DescriptionList, override val isLoading: Boolean, override val error: Throwable?): PinListState(data, isLoading, error) {
        class DescriptionList : ArrayList<Diffable<*>>()
    }
    data class Sms(override val data: SmsList, override val isLoading: Boolean, override val error: Throwable?): PinListState(data, isLoading, error) {
        class SmsList : ArrayList<Diffable<*>>()
    }
    data class Pin(override val data: PinList, override val isLoading: Boolean, override val error: Throwable?): PinListState(data, isLoading, error) {
        class PinList : ArrayList<Diffable<*>>()
    }
    /**
     * Only this section defaults isLoading to false.
     */
    data class Separator1(override val data: Separator1List?, override val isLoading: Boolean = false, override val error: Throwable?): PinListState(data, isLoading, error) {
        class Separator1List : ArrayList<Diffable<*>>()
    }
    data class Hint(override val data: HintList, override val isLoading: Boolean, override val error: Throwable?): PinListState(data, isLoading, error) {
        class HintList : ArrayList<Diffable<*>>()
    }
    data class Next(override val data: NextList, override val isLoading: Boolean, override val error: Throwable?): PinListState(data, isLoading, error) {
        class NextList : ArrayList<Diffable<*>>()
    }
}
