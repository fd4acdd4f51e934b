/*
 * Maps a JSON object with hyphenated keys into texts, an ordered step list and two button labels,
 * passable between Android components as a Parcelable.
 */
package ru.mw.pelnelin.data.entity

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * The steps list keeps the order of the JSON array, and Parcelize writes it in that order.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PelneLinGuide(
    @JsonProperty("title") val title: String,
    @JsonProperty("subtitle") val subtitle: String,
    @JsonProperty("steps-title") val stepsTitle: String,
    @JsonProperty("steps") val steps: List<String>,
    @JsonProperty("start-button") val startButton: String,
    @JsonProperty("more-button") val moreButton: String,
) : Parcelable
