/*
 * JSON model of an action's details: a type string and a uri.
 */
package ru.mw.velteFen.model.limits.banners

import com.fasterxml.jackson.annotation.JsonProperty

data class LimitsBannerActionData(
    @JsonProperty("type")
    val type: String,

    @JsonProperty("uri")
    val uri: String,
)
