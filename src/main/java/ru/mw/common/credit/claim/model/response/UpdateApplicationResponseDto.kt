/*
 * Wraps a single ApplicationResponseDto under the serialized key "application" for
 * kotlinx.serialization.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UpdateApplicationResponseDto(val application: ApplicationResponseDto)
