/*
 * Deserializes a JSON object whose required "application" key holds an ApplicationResponseDto.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateApplicationResponseDto(

    @SerialName("application")
    val application: ApplicationResponseDto
)
