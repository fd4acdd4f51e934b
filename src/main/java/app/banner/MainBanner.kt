/*
 * Jackson-mapped banner holding actions, a priority, an id and a typed promo payload. Its id is
 * the diff identity, and filterPromos picks image variants for the current screen.
 */
package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.utils.ui.adapters.Diffable

/**
 * Unknown JSON fields are ignored and null fields are left out when serializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class MainBanner<out T : PromoItem>(
        @JsonProperty(value = "actions") val actions: List<MainBannerAction>,
        @JsonProperty(value = "priority") val priority: Long,
        @JsonProperty(value = "id") val id: Long,
        @JsonProperty(value = "data") val data: T) : Diffable<Long> {


    override fun getDiffId(): Long =
        id

    // Picks the promo images matching the screen density scale and width
    fun filterPromos(densityName: String?, screenWidth: String): List<PromoImage> {
        // Null or unlisted density names fall back to "4x", so "ldpi" gets the 4x images.
        val aspectRatio = when (densityName) {
            "mdpi" -> "1x"
            "hdpi" -> "1.5x"
            "xhdpi" -> "2x"
            "xxhdpi" -> "3x"
            "xxxhdpi" -> "4x"
            else -> "4x"
        }
        // Requires data to be an ImagePromo, or the cast throws; an image must match both the
        // scale and dpWidth exactly.
        return with(data as PromoItem.ImagePromo) {
            imageList.filter { it.aspectRatio == aspectRatio && screenWidth == it.dpWidth }
        }

    }
}
