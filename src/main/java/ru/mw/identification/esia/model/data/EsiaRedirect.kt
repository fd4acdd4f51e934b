/*
 * Jackson-mapped payload pairing an operation id with the ESIA redirect URL; unknown JSON fields
 * are ignored and null fields omitted on write.
 */
package ru.mw.identification.esia.model.data

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class EsiaRedirect(
        @JsonProperty("operationId") val operationId: String,
        @JsonProperty("esiaRedirectUrl") val esiaRedirectUrl: String)
