package ru.mw.vasSubscription.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * The person's VAS package subscription: its status, the date it is active until, and for an ended
 * one the date it was active until.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VasSubscriptionDto(
    @JsonProperty("value")
    val value: VasStatus,

    @JsonProperty("enabledTo")
    val enabledTo: Date?,

    @JsonProperty("wasEnabledTo")
    val wasEnabledTo: Date?,

    @JsonProperty("enabledFrom")
    val enabledFrom: Date?
)
