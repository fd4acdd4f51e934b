/*
 * FAQ content read by Jackson, each field from its same-named JSON key with unknown keys ignored,
 * and made Parcelable by Parcelize; moreButton is the only field that may be null.
 */
package ru.mw.bonusShowcase.api.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class BonusFaq(@JsonProperty("title") val title: String,
                    @JsonProperty("steps") val steps: List<BonusFaqStep>,
                    @JsonProperty("moreButton") val moreButton: BonusFaqButton?,
                    @JsonProperty("description") val description: String) : Parcelable
