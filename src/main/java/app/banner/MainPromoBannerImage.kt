package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * ratio and widthDp stay strings as received; height and width must be integers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MainPromoBannerImage(
    @JsonProperty("url") val url: String,
    @JsonProperty("height") val height: Int,
    @JsonProperty("width") val width: Int,
    @JsonProperty("ratio") val ratio: String,
    @JsonProperty("widthDp") val widthDp: String
)
