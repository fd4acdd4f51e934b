/*
 * JSON model of one banner image: its url, its pixel size, and ratio and width_dp kept as raw
 * strings.
 */
package ru.mw.velteFen.model.limits.banners

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class LimitsPostPayBannerImage(
    @JsonProperty("url")
    val url: String,

    @JsonProperty("height")
    val height: Int,

    @JsonProperty("width")
    val width: Int,

    @JsonProperty("ratio")
    val ratio: String,

    @JsonProperty("width_dp")
    val widthDp: String
)
