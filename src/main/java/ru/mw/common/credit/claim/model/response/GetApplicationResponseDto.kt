/*
 * Same structure as CreateApplicationResponseDto: one required "application" field mapped to
 * ApplicationResponseDto.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetApplicationResponseDto(

    @SerialName("application")
    val application: ApplicationResponseDto
)
