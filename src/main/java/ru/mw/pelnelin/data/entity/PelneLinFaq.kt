/*
 * Wraps the list of FAQ items, parsed from JSON by Jackson and Parcelable so it can travel between
 * Android components.
 */
package ru.mw.pelnelin.data.entity

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PelneLinFaq(
    @JsonProperty("items") val items: List<PelneLinFaqItem>
) : Parcelable
