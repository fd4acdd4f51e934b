/*
 * Jackson-mapped card operation response. Unknown JSON fields are ignored, and null fields are
 * left out when it is written. Only cardId and price may be null.
 */
package ru.mw.cards.list.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.history.api.Money2

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class CardOperationResult(
    @JsonProperty("cardId") val cardId: Long?,
    @JsonProperty("cardInfoId") val cardInfoId: Long,
    @JsonProperty("id") val id: String,
    @JsonProperty("price") val price: Money2?,
    @JsonProperty("status") val status: String
)
