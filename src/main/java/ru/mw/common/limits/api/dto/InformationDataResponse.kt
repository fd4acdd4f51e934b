/*
 * Serializable title and description pair; neither field has a default, so decoding requires both.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class InformationDataResponse(
    val title: String,
    val description: String
)
