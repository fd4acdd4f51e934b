/*
 * JSON model of one action attached to a limits banner, given as a type string plus optional
 * details.
 */
package ru.mw.velteFen.model.limits.banners

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class LimitsBannerAction(
    @JsonProperty("type")
    val type: String,

    @JsonProperty("data")
    val data: LimitsBannerActionData?,
)
