/*
 * Groups four title/subtitle items, first and repeat purchase in plain and maximum variants, plus
 * the maximum package identifier, read from JSON.
 */
package ru.mw.tariffs.withdrawal.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored on reading, and null fields are dropped on writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PackagePostpay(
        @JsonProperty("firstPurchase")
        val firstPurchase: PackagePostpayItem,
        @JsonProperty("repeatPurchase")
        val repeatPurchase: PackagePostpayItem,
        @JsonProperty("firstMaximumPurchase")
        val firstMaximumPurchase: PackagePostpayItem,
        @JsonProperty("repeatMaximumPurchase")
        val repeatMaximumPurchase: PackagePostpayItem,
        @JsonProperty("maxPackageId")
        val maxPackageId: String
)
