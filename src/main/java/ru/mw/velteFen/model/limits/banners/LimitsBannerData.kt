/*
 * Sealed base for banner content types; Promo, the only subtype shown, carries a type string and a
 * list of images.
 */
package ru.mw.velteFen.model.limits.banners

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.utils.ui.adapters.Diffable

sealed class LimitsBannerData : Diffable<Int> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Promo(
        @JsonProperty("type")
        val type: String,
        @JsonProperty("images")
        val images: List<LimitsPostPayBannerImage>
    ) : LimitsBannerData() {
        /**
         * The data-class hashCode is built from type and images, so equal content gives equal ids
         * and any change to that content gives a new one.
         */
        override fun getDiffId(): Int = hashCode()
    }
}
