/*
 * Holds one answer option with optional texts and a mutable selection flag.
 */
package ru.mw.common.rating.userRatingClaim.common.model

data class UserRatingAnswer(
    val id: Long,
    val title: String? = null,
    val subtitle: String? = null,
    var isSelected: Boolean,
    val blocking: Boolean
)
