/*
 * Jackson-mapped request body holding the single redirect URL; unknown fields are ignored and
 * nulls omitted when serialized.
 */
package ru.mw.identification.esia.model.data

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class EsiaRequest(
        @JsonProperty("redirectUrl") val redirectUrl: String)
