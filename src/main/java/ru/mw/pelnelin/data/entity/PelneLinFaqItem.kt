/*
 * Reads a title and description pair from JSON with Jackson and makes it Parcelable.
 */
package ru.mw.pelnelin.data.entity

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel code from both constructor properties, and unknown JSON keys are
 * skipped when reading.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PelneLinFaqItem(
    @JsonProperty("title") val title: String,
    @JsonProperty("description") val description: String,
) : Parcelable
