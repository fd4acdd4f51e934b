/*
 * Holds a Jackson-mapped availability flag and an optional retry delay in seconds; NON_NULL leaves
 * out a null retryInSeconds when serializing.
 */
package ru.mw.cards.pin.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PinChangeAvailabilityResponseDto(
    @JsonProperty("available") val available: Boolean,
    @JsonProperty("retryInSeconds") val retryInSeconds: Long?
)
