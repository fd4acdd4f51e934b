/*
 * Wraps the operator array found under the mobileOperatorProviderList key of a JSON response.
 */
package ru.mw.mpr.api

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class MprOperatorList(
    @JsonProperty("mobileOperatorProviderList")
    val operators: List<MprOperator>
)
