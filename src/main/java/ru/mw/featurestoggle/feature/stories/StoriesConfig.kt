/*
 * Stories display modes. JsonProperty maps each JSON string to a constant, and analyticsValue
 * repeats that same string.
 */
package ru.mw.featurestoggle.feature.stories

import com.fasterxml.jackson.annotation.JsonProperty

enum class StoriesConfig(val analyticsValue: String) {
    @JsonProperty("bottom_banners")
    BOTTOM_BANNERS("bottom_banners"),

    @JsonProperty("top_banners")
    TOP_BANNERS("top_banners"),

    @JsonProperty("stories")
    STORIES("stories")
}
