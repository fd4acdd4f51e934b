/*
 * Holds the rating form's screen state; every field is nullable with a null default, so copy can
 * change any subset, and the alert only takes UserRatingAction buttons.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.viewmodel.ActionableAlert

data class UserRatingClaimAdditionalViewState(
    val title: String? = null,
    val questions: List<UserRatingQuestion>? = null,
    val sendButtonTitle: String? = null,
    val isButtonEnabled: Boolean? = null,
    val isLoading: Boolean? = null,
    val alert: ActionableAlert<CriticalAction.UserRatingAction>? = null
)
