/*
 * Models four kinds of promo content, each a JSON-mapped data class under one sealed parent, so a
 * when over PromoItem needs only these four branches. Each kind returns its own hashCode as its
 * Diffable id, and a data class computes that hash from every constructor property.
 */
package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.utils.ui.adapters.Diffable

sealed class PromoItem : Diffable<Int> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class ImagePromo(
        @JsonProperty("type") val type: String,
        @JsonProperty("images") val imageList: List<PromoImage>
    ) : PromoItem() {

        /**
         * Two items with equal type and equal image lists get the same id, while a change to any
         * field or list element gives a new id.
         */
        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class SystemPromo(
        @JsonProperty("type") val typeName: String,
        @JsonProperty("style") val styleName: String,
        @JsonProperty("backgroundColor") val background: String,
        @JsonProperty("iconUrl") val icon: String,
        @JsonProperty("text") val textValue: String
    ) : PromoItem() {

        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class ModalPromo(
        @JsonProperty("background") val backgroundName: String,
        @JsonProperty("titleText") val title: String,
        @JsonProperty("subTitleText") val subTitle: String,
        @JsonProperty("actionButtonText") val actionText: String,
        @JsonProperty("closeButtonText") val closeText: String,
        @JsonProperty("imageUrl") val imageLink: String
    ) : PromoItem() {

        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    /**
     * Unlike its siblings, Story has no Jackson class annotations, so unknown and null fields
     * follow the mapper's own settings.
     */
    data class Story(
        @JsonProperty("type") val type: String,
        @JsonProperty("iconUrl") val iconUrl: String,
        @JsonProperty("text") val text: String,
        @JsonProperty("viewed") val viewed: Boolean,
        @JsonProperty("images") val images: List<MainStoryMedia>
    ) : PromoItem() {

        /**
         * The viewed flag is part of the hash, so marking a story viewed also changes its id.
         */
        override fun getDiffId(): Int {
            return hashCode()
        }
    }
}
