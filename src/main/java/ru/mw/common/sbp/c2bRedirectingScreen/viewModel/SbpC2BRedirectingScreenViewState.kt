/*
 * Holds what the SBP C2B redirecting screen renders, with every field read-only and copied on
 * change.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel

import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

/**
 * Unset display fields stay null; error defaults to a freshly built ActionableAlert whose action
 * can only be Action.Retry.
 */
data class SbpC2BRedirectingScreenViewState(
        val isLoading: Boolean? = null,
        val isAsErrorStateScreen: Boolean? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val resultIcon: ResultType? = null,
        val mainAction: ActionableButton<Action>? = null,
        val closeAction: ActionableButton<Action>? = null,
        val error: ActionableAlert<Action.Retry> = ActionableAlert(),
)
