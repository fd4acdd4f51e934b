package ru.mw.cards.ordering.suggest.model.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Read from ixvaRenAvailable; both fallbacks also produce false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class HealthCheckSuggest(
        @JsonProperty("ixvaRenAvailable") val isIxvaRenAvailable: Boolean
)
