/*
 * Serializable pair of display text and URL; decoding fails if either field is absent.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkDto(
    val text: String,
    val url: String
)
