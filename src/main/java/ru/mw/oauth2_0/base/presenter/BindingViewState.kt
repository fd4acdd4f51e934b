/*
 * One immutable screen snapshot whose defaults mean idle with no error. LoadState gets the wrapped
 * error, or null when there is no wrapper.
 */
package ru.mw.oauth2_0.base.presenter

import ru.mw.mvi.LoadState

data class BindingViewState(
        val clientInfo: ClientInfo? = null,
        override val isLoading: Boolean = false,
        val errorWrapper: ErrorWrapper? = null,
        val bindingResult: BindingResult? = null,
        val requireIdentification: Boolean = false,
        val identTitleId: Int? = null,
        val identTextId: Int? = null,
        val identDeepLink: String? = null
) : LoadState(isLoading, errorWrapper?.error)
