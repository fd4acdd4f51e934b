/*
 * Holds two fixed error code strings shared across this package.
 */
package ru.mw.common.rating.userRatingClaim.common

object ErrorCodes {
    val validationErrorCode = "validation.error"
    val notRequiredCode = "user.operations-verification.not-required"
}
