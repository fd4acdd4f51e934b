/*
 * Request body for suggestAddress. When they are not passed, boundTo defaults to HOUSE and
 * sizeOfResponseList to 10.
 */
package ru.mw.cards.ordering.suggest.model.data

import com.fasterxml.jackson.annotation.JsonProperty

data class SuggestRequest(
        @JsonProperty("query") val query: String,
        @JsonProperty("boundTo") val boundTo: AddressBound = AddressBound.HOUSE,
        @JsonProperty("sizeOfResponseList") val sizeOfResponseList: Int = 10
)
