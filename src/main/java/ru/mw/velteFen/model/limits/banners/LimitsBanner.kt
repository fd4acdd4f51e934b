/*
 * JSON model of a single limits banner: its id, its actions and promo data that holds the images.
 */
package ru.mw.velteFen.model.limits.banners

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.utils.ui.adapters.Diffable

/**
 * Unknown JSON keys are skipped on read, and null properties are left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class LimitsBanner(
    @JsonProperty("actions")
    val actions: List<LimitsBannerAction>,

    @JsonProperty("id")
    val id: Long,

    @JsonProperty("data")
    val data: LimitsBannerData.Promo
) : Diffable<Long> {
    /**
     * The diff identity is the server id alone, so content changes never alter it.
     */
    override fun getDiffId(): Long = id
}
