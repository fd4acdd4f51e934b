/*
 * A single title and subtitle pair, used as an element of PackageConditions.terms.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Both fields are non-null, so NON_NULL drops nothing on output, and unknown input keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Parcelize
public data class PackageConditionsItem(
    @JsonProperty("title") val title: String,
    @JsonProperty("subtitle") val subtitle: String,
) : Parcelable
