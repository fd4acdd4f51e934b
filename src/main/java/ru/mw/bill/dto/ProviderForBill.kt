/*
 * Jackson model of a provider attached to a bill, with snake_case keys; unknown keys are ignored
 * when it is read.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * id and shortName are non-null, while logoUrl and longName may be null and are then left out when
 * the object is written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ProviderForBill(
        @JsonProperty("id") val id: Long,
        @JsonProperty("logo_url") val logoUrl: String?,
        @JsonProperty("long_name") val longName: String?,
        @JsonProperty("short_name") val shortName: String
)
