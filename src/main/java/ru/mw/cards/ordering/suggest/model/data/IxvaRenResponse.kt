/*
 * Jackson model of one suggestion: value text plus a nested IxvaRen, with unknown fields ignored
 * and nulls omitted on write.
 */
package ru.mw.cards.ordering.suggest.model.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class IxvaRenResponse(
        @JsonProperty("value") val value: String?,
        @JsonProperty("data") val  data: IxvaRen?
)
