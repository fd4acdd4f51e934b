/*
 * Partial state for the PIN change screen, where a null field means unchanged, except error, which
 * the reducer always replaces.
 */
package ru.mw.authentication.presenters.mvi

data class ChangePinViewState(
        val hint: String? = null,
        val showHint: Boolean? = null,
        val pinLength: Int? = null,
        val keyBoardEnabled: Boolean? = null,
        val deleteEnabled: Boolean? = null,
        val loading: Boolean? = null,
        val error: String? = null
)
