/*
 * A FAQ button's text and link, read by Jackson from same-named keys with unknown keys ignored,
 * and Parcelable through Parcelize.
 */
package ru.mw.bonusShowcase.api.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class BonusFaqButton(@JsonProperty("text") val text: String,
                          @JsonProperty("link") val link: String) : Parcelable
