/*
 * Serializable wrapper around one description string, which decoding requires since it lacks a
 * default.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LimitConfigurationDescriptionResponse(
    val description: String
)
