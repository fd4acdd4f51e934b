/*
 * Top-level JSON wrapper holding the list of limits banners.
 */
package ru.mw.velteFen.model.limits.banners

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class LimitsBannersArray(
    @JsonProperty("banners")
    val banners: Array<LimitsBanner>
)
