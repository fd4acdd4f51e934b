/*
 * Defines the rename screen's states, which share endFlow, isLoading, a predefined name and an
 * error, and pass loading and error on to LoadState. There are three subtypes: a prefill state
 * without loading or error, a general one, and a save-button state.
 */
package ru.mw.cards.rename.presenter

import ru.mw.mvi.LoadState

sealed class LandeNexState(
        open val endFlow: Boolean,
        override val isLoading: Boolean,
        open val userPredefinedName: String?,
        override val error: Throwable?,
) : LoadState(isLoading, error) {

    data class LandeNexForcePredefinedNameState(override val userPredefinedName: String?) : LandeNexState(
        endFlow = false,
        isLoading = false,
        userPredefinedName = userPredefinedName, error = null
    )

    data class All(
            override val endFlow: Boolean,
            override val isLoading: Boolean,
            override val userPredefinedName: String?,
            override val error: Throwable?,
    ) : LandeNexState(endFlow, isLoading, userPredefinedName, error)

    /**
     * This state always carries a null predefined name, and isLoading defaults to false.
     */
    data class LandeNexButtonPressedState(
            override val endFlow: Boolean,
            override val isLoading: Boolean = false,
            override val error: Throwable?,
    ) : LandeNexState(endFlow, isLoading, null, error)
}
