/*
 * Operation data response with required id and scenario strings; providerId may be null.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OperationDataResponseDto(
    val id: String,
    val scenario: String,
    val providerId: Long?,
)
