/*
 * Holds a required availability flag with four optional reason texts, mapped to JSON by Jackson
 * and passed between Android components as a Parcelable.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Extra JSON keys are ignored instead of failing the parse, and null reason fields are left out
 * when serializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Parcelize
public data class AvailabilityStatusDto(
    @JsonProperty("available") val available: Boolean,
    @JsonProperty("reasonTitle") val reasonTitle: String?,
    @JsonProperty("reasonCode") val reasonCode: String?,
    @JsonProperty("reasonMessage") val reasonMessage: String?,
    @JsonProperty("recommendedAction") val recommendedAction: String?,
) : Parcelable
