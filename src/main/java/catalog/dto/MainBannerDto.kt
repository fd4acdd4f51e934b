/*
 * Groups the banners for one place, and every MainBanner in the list shares one PromoItem subtype
 * T.
 */
package catalog.dto

import app.banner.MainBanner
import app.banner.PromoItem
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Because T is erased at runtime, reading this class needs a full generic type to bind T.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MainBannerDto<T : PromoItem>(
    @JsonProperty("place")
    val place: String,
    @JsonProperty("banners")
    val banners: List<MainBanner<T>>
)
