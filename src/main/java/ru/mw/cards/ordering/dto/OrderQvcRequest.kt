/*
 * Jackson request body that carries only a card alias. Null fields are left out when writing,
 * unknown fields are ignored when reading, and @Keep protects the class from shrinking.
 */
package ru.mw.cards.ordering.dto

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class OrderQvcRequest(

        @JsonProperty("cardAlias")
        val cardAlias: String
)
