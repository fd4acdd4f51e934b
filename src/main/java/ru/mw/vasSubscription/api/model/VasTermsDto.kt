package ru.mw.vasSubscription.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import profile.dto.MoneyDto

/**
 * Terms of the VAS package: whether it can be had, its price and the page that describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VasTermsDto(
    @JsonProperty("available")
    val available: Boolean,

    @JsonProperty("price")
    val price: MoneyDto,

    @JsonProperty("infoUrl")
    val infoUrl: String?
)
