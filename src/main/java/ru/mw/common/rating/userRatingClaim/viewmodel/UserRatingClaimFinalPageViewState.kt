/*
 * Immutable display state for the final page of a user rating claim, with every field nullable and
 * defaulting to null.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

/**
 * Setting only some fields leaves the rest null, so consumers must treat null as "not set".
 */
data class UserRatingClaimFinalPageViewState(
    val resultIcon: UserRatingClaimFinalPageViewModel.ResultIcon? = null,
    val title: String? = null,
    val description: String? = null,
    val returnToMainButtonTitle: String? = null,
    val unblockButtonTitle: String? = null,
    val isUnblockButtonVisible: Boolean? = null,
    val moreAboutUserRatingTitle: String? = null,
    val isMoreAboutUserRatingVisible: Boolean? = null
)
