/*
 * Serializable enum of the two question categories, MAIN and EXTRA.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserRatingQuestionCategoryDto {
    MAIN,
    EXTRA
}
