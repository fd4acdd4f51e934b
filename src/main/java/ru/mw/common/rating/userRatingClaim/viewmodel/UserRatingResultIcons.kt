/*
 * Maps each verification result to the final page's icon; the when has no else branch, so a new
 * result value fails compilation until it is mapped here.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

import ru.mw.common.rating.userRatingClaim.common.model.UserRatingVerificationResultDto

fun UserRatingVerificationResultDto.toResultIcon(): UserRatingClaimFinalPageViewModel.ResultIcon = when (this) {
    UserRatingVerificationResultDto.OK -> UserRatingClaimFinalPageViewModel.ResultIcon.Ok
    UserRatingVerificationResultDto.RESTRICTION -> UserRatingClaimFinalPageViewModel.ResultIcon.Restriction
}
