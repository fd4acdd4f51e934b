package ru.mw.identification.neuro.identification.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request body for cancelling a suggestion, serialized as a single reason field.
 */
data class RejectSuggestDto(
    @JsonProperty("reason")
    val reason: RejectionReasonDto
)
