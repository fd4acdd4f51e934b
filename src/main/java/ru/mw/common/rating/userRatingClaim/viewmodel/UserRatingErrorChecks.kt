/*
 * Classifies a failure by comparing the error code in its cause's error body with ErrorCodes
 * constants.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

import error.ErrorBodyProvider
import ru.mw.common.rating.userRatingClaim.common.ErrorCodes

fun Throwable.isValidationError(): Boolean {
    // Only the direct cause is checked; a cause that is not an ErrorBodyProvider, or a missing
    // body or code, gives false.
    val errorCode = (cause as? ErrorBodyProvider)?.errorBody?.errorCode ?: return false
    return ErrorCodes.validationErrorCode == errorCode
}

fun Throwable.isNotRequiredError(): Boolean {
    val errorCode = (cause as? ErrorBodyProvider)?.errorBody?.errorCode ?: return false
    return ErrorCodes.notRequiredCode == errorCode
}
