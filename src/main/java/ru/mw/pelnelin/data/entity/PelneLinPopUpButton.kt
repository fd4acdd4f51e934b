/*
 * Models a popup button as a label plus a link, parsed from JSON and passed between Android
 * components as a Parcelable.
 */
package ru.mw.pelnelin.data.entity

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are ignored instead of failing the parse.
 */
@Parcelize
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PelneLinPopUpButton(
    @JsonProperty("text") val text: String,
    @JsonProperty("url") val url: String,
) : Parcelable
