package ru.mw.pelnelin.data.entity

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Here button is only a label string with no url, unlike PelneLinStatusPopUp's button object.
 */
@Parcelize
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PelneLinSuccessPopUp(
    @JsonProperty("title") val title: String,
    @JsonProperty("subtitle") val subtitle: String,
    @JsonProperty("button") val button: String,
) : Parcelable
