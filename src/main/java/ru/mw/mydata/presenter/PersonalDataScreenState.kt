/*
 * Models the personal-data screen as immutable load states: one state for each of the email,
 * nickname and personal-data sections, plus an aggregate that lays them out between separators and
 * a title. Each section's rows sit in their own ArrayList subclass, so the aggregate can find a
 * section's slot by runtime class. replaceData and replaceInnerState return new aggregates whose
 * flat row list and loading flag are computed again.
 */
package ru.mw.mydata.presenter

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.mvi.LoadState
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.utils.ui.adapters.Diffable

sealed class PersonalDataScreenState(
        open val data: List<Diffable<*>>?,
        override val isLoading: Boolean,
        override val error: Throwable?)
    : LoadState(isLoading, error) {

    data class PersonalDataViewState(
            override val data: PersonalDataList?,
            override val isLoading: Boolean = false,
            override val error: Throwable?)
        : PersonalDataScreenState(data, isLoading, error) {

        /**
         * Empty subclass used only as a type tag: AllViewState finds this section's slot in its
         * layout by checking isInstance against this class.
         */
        class PersonalDataList : ArrayList<Diffable<*>>()

    }

    data class NicknameViewState(
            override val data: NicknameDataList?,
            override val isLoading: Boolean = false,
            override val error: Throwable?)
        : PersonalDataScreenState(data, isLoading, error) {

        class NicknameDataList : ArrayList<Diffable<*>>()

        // Text form uses the short state name
        override fun toString(): String {
            return "Nickname(data=$data, isLoading=$isLoading, error=$error)"
        }

    }

    data class EmailViewState(
            override val data: EmailDataList?,
            override val isLoading: Boolean = false,
            override val error: Throwable?)
        : PersonalDataScreenState(data, isLoading, error) {

        class EmailDataList : ArrayList<Diffable<*>>()

        // Text form uses the short state name
        override fun toString(): String {
            return "Email(data=$data, isLoading=$isLoading, error=$error)"
        }
    }


    /**
     * The defaults give the full layout with all three sections empty and all three inner states
     * loading, so a new instance reports isLoading true. For example, if the email state is
     * replaced by one with isLoading false, the flag stays true until the nickname and
     * personal-data states also stop loading. Errors in the inner states are not merged into
     * error; only this constructor's own error is passed on.
     */
    data class AllViewState(
            val _data: Collection<List<Diffable<*>>>
                = listOf(
                    listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H8)),
                    EmailViewState.EmailDataList(),
                    listOf(SeparatorData(10, 10).apply {
                        marginLeft = 20
                        marginRight = 20
                    }),
                    NicknameViewState.NicknameDataList(),
                    listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H24)),
                    listOf(TitleItem("Персональные данные")),
                    PersonalDataViewState.PersonalDataList(),
                    listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H24))),
            val innerViewStates: List<PersonalDataScreenState>
                = listOf(
                    EmailViewState(
                            data = EmailViewState.EmailDataList(),
                            isLoading = true,
                            error = null
                    ),
                    NicknameViewState(
                            data = NicknameViewState.NicknameDataList(),
                            isLoading = true,
                            error = null
                    ),
                    PersonalDataViewState(
                            data = PersonalDataViewState.PersonalDataList(),
                            isLoading = true,
                            error = null
                    )),
            override val error: Throwable? = null)
        : PersonalDataScreenState(
            data = _data.flatten(),
            isLoading = innerViewStates.any { it.isLoading },
            error = error) {

        fun replaceData(value: List<Diffable<*>>,
                        clazz: Class<List<Diffable<*>>>): AllViewState {

            // Only the first slot of the given class matches, and the plain listOf separator and
            // title slots never match a section class. If the new value is not of that class,
            // later calls with the same class will not find this slot.
            val index = _data.indexOfFirst { clazz.isInstance(it) }
            val list = ArrayList(_data)
            // When no slot matches, the copy holds the same sections.
            if (index>=0) list[index] = value
            // copy runs the constructor again, so data is flattened again from the new list and
            // isLoading is recomputed.
            return copy(_data = list,
                    innerViewStates = innerViewStates, error = error)
        }

        fun replaceInnerState(value: PersonalDataScreenState,
                              clazz: Class<PersonalDataScreenState>) : AllViewState {

            // Uses the same runtime-class lookup as replaceData, but over the inner states;
            // swapping one state can change the aggregate's isLoading.
            val index = innerViewStates.indexOfFirst { clazz.isInstance(it) }
            val list = ArrayList(innerViewStates)
            if (index>=0) list[index] = value
            return copy(_data = _data, innerViewStates = list, error = error)
        }

        // Text form uses the short state name
        override fun toString(): String {
            return "All(_data=$_data, innerViewStates=$innerViewStates, error=$error)"
        }

    }

    data class TitleItem(val title: String) : Diffable<String> {
        /**
         * The title text is the diff id, so two titles with equal text count as the same item.
         */
        override fun getDiffId(): String {
            return title
        }

        // Text form uses the short item name
        override fun toString(): String {
            return "Title(title=$title)"
        }
    }

}
