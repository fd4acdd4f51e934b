package ru.mw.pelnelin.data.entity

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Here button is a nested object carrying a url, unlike the plain-string button in
 * PelneLinSuccessPopUp.
 */
@Parcelize
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PelneLinStatusPopUp(
    @JsonProperty("title") val title: String,
    @JsonProperty("subtitle") val subtitle: String,
    @JsonProperty("button") val button: PelneLinPopUpButton,
) : Parcelable
