/*
 * Pop-up content with a title, subtitle and button, parsed from JSON by Jackson and Parcelable for
 * passing between Android components.
 */
package ru.mw.pelnelin.data.entity

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are ignored, so added server fields do not break parsing.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PelneLinDisabledPopUp(
    @JsonProperty("title") val title: String,
    @JsonProperty("subtitle") val subtitle: String,
    @JsonProperty("button") val button: PelneLinPopUpButton
) : Parcelable
