package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * aspectRatio ("ratio") and dpWidth ("widthDp") stay strings as received; height and width must be
 * integers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PromoImage(
    @JsonProperty("url") val imageUrl: String,
    @JsonProperty("height") val imageHeight: Int,
    @JsonProperty("width") val imageWidth: Int,
    @JsonProperty("ratio") val aspectRatio: String,
    @JsonProperty("widthDp") val dpWidth: String
)
