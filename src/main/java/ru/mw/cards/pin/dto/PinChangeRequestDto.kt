/*
 * Jackson-mapped request body carrying an encrypted PIN string and an optional otp, which NON_NULL
 * leaves out of the JSON when null.
 */
package ru.mw.cards.pin.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PinChangeRequestDto(
    @JsonProperty("encryptedPin") val encryptedPin: String,
    @JsonProperty("otp") val otp: String?
)
