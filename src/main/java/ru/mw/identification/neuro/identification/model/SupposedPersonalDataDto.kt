package ru.mw.identification.neuro.identification.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Suggested personal data, carrying the person's full name.
 */
data class SupposedPersonalDataDto(
    @JsonProperty("fullName")
    val fullName: String
)
