/*
 * Jackson-mapped operation record with an id, a public key string and a confirmationRequired flag;
 * @Keep protects it from code shrinking so reflective mapping still finds it.
 */
package ru.mw.cards.pin.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PinChangeOperationDto(
    @JsonProperty("id") val id: String,
    @JsonProperty("publicKey") val publicKey: String,
    @JsonProperty("confirmationRequired") val confirmationRequired: Boolean
)
