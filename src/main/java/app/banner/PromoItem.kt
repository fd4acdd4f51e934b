package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.utils.ui.adapters.Diffable

/**
 * Each subtype returns its data-class hashCode as diff id, so every field, lists included, feeds
 * the id.
 */
sealed class PromoItem : Diffable<Int> {

    /**
     * Unknown JSON fields are ignored, so extra keys in the payload still parse.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Promo(
        @JsonProperty("type") val type: String,
        @JsonProperty("images") val images: List<MainPromoBannerImage>
    ) : PromoItem() {

        /**
         * Any changed field gives a new id, so an edited banner counts as a different item, and
         * two equal entries share one id.
         */
        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class System(
        @JsonProperty("type") val type: String,
        @JsonProperty("style") val style: String,
        @JsonProperty("backgroundColor") val backgroundColor: String,
        @JsonProperty("iconUrl") val iconUrl: String,
        @JsonProperty("text") val text: String
    ) : PromoItem() {

        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Modal(
        @JsonProperty("background") val background: String,
        @JsonProperty("titleText") val titleText: String,
        @JsonProperty("subTitleText") val subTitleText: String,
        @JsonProperty("actionButtonText") val actionButtonText: String,
        @JsonProperty("closeButtonText") val closeButtonText: String,
        @JsonProperty("imageUrl") val imageUrl: String
    ) : PromoItem() {

        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    data class Story(
        @JsonProperty("type") val type: String,
        @JsonProperty("iconUrl") val iconUrl: String,
        @JsonProperty("text") val text: String,
        @JsonProperty("viewed") val viewed: Boolean,
        @JsonProperty("images") val images: List<MainStoryMedia>
    ) : PromoItem() {

        /**
         * viewed is hashed too, so marking a story viewed changes its id.
         */
        override fun getDiffId(): Int {
            return hashCode()
        }
    }
}
