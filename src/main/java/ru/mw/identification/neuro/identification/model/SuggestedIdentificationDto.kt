package ru.mw.identification.neuro.identification.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Response to findPersonalData: whether to show the suggestion, plus the suggested data, which may
 * be null.
 */
data class SuggestedIdentificationDto(
    @JsonProperty("showSuggestion")
    val showSuggestion: Boolean,
    @JsonProperty("supposedPersonalData")
    val supposedPersonalData: SupposedPersonalDataDto?
)
