/*
 * Serializable enum of the two answer types, SINGLE and MULTIPLE.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserRatingAnswerTypeDto {
    SINGLE,
    MULTIPLE
}
