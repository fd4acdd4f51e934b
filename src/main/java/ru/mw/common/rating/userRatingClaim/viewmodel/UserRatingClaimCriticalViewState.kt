package ru.mw.common.rating.userRatingClaim.viewmodel

import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.viewmodel.ActionableAlert

/**
 * Differs from the additional state by header. Its alert's buttons can only emit
 * CriticalScreenAction values.
 */
data class UserRatingClaimCriticalViewState(
    val title: String? = null,
    val header: String? = null,
    val questions: List<UserRatingQuestion>? = null,
    val sendButtonTitle: String? = null,
    val isButtonEnabled: Boolean? = null,
    val isLoading: Boolean? = null,
    val alert: ActionableAlert<CriticalAction.CriticalScreenAction>? = null
)

/**
 * The name the critical-answers step's view model and screen use for this state.
 */
typealias CriticalScreenState = UserRatingClaimCriticalViewState
