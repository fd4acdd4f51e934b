/*
 * Holds the five texts decoded from the rating detail JSON; property names must match its keys
 * exactly.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
data class RatingDetailStaticTextPack(
    val screen_subtitle: String,
    val screen_title_text: String,
    val recommendations_title: String,
    val bottom_description_title: String,
    val bottom_description_text: String,
)
