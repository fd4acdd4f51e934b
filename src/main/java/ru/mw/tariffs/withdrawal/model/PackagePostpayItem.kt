/*
 * A required title with an optional subtitle; PackagePostpay holds one of these for each of its
 * four purchase entries.
 */
package ru.mw.tariffs.withdrawal.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PackagePostpayItem(
        @JsonProperty("title")
        val title: String,
        @JsonProperty("subtitle")
        val subtitle: String?
)
