/*
 * Bundles a title, a subtitle, a list of PackageConditionsItem terms, chat texts and a
 * PackageMaxConditions value, mapped to JSON and Parcelable.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * All properties are non-null Kotlin types, so NON_NULL inclusion drops none of them when an
 * instance is serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Parcelize
public data class PackageConditions(
    @JsonProperty("title") val title: String,
    @JsonProperty("subtitle") val subtitle: String,
    @JsonProperty("terms") val terms: List<PackageConditionsItem>,
    @JsonProperty("chatTitle") val chatTitle: String,
    @JsonProperty("chatButton") val chatButton: String,
    @JsonProperty("maxTariff") val maxTariff: PackageMaxConditions,
) : Parcelable
