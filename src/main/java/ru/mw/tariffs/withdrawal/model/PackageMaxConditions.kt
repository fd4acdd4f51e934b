/*
 * Carries a title plus nested lists of description strings, read from JSON and Parcelable so it
 * can be passed between Android components.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Parcelize
data class PackageMaxConditions(
        @JsonProperty("title")
        val title: String,
        @JsonProperty("description")
        val description: List<List<String>>
) : Parcelable
