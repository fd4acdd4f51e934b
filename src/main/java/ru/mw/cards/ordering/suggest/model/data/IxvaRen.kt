package ru.mw.cards.ordering.suggest.model.data

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * One address suggestion as IxvaRenResponse carries it: the whole address in value and its parts.
 * Parcelable, since the suggest screen hands it back in a fragment result bundle. Keys as in
 * ru.mw.common.search.address.api.model.IxvaRen.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class IxvaRen(
    @JsonProperty("value") val value: String? = null,
    @JsonProperty("postalCode") val postalCode: String? = null,
    @JsonProperty("country") val country: String? = null,
    @JsonProperty("countryIsoCode") val countryIsoCode: String? = null,
    @JsonProperty("okato") val okato: String? = null,
    @JsonProperty("federalDistrict") val federalDistrict: String? = null,
    @JsonProperty("region") val region: String? = null,
    @JsonProperty("regionType") val regionType: String? = null,
    @JsonProperty("regionTypeFull") val regionTypeFull: String? = null,
    @JsonProperty("regionWithType") val regionWithType: String? = null,
    @JsonProperty("area") val area: String? = null,
    @JsonProperty("areaTypeFull") val areaTypeFull: String? = null,
    @JsonProperty("areaWithType") val areaWithType: String? = null,
    @JsonProperty("city") val city: String? = null,
    @JsonProperty("cityType") val cityType: String? = null,
    @JsonProperty("cityTypeFull") val cityTypeFull: String? = null,
    @JsonProperty("cityWithType") val cityWithType: String? = null,
    @JsonProperty("settlement") val settlement: String? = null,
    @JsonProperty("settlementType") val settlementType: String? = null,
    @JsonProperty("settlementTypeFull") val settlementTypeFull: String? = null,
    @JsonProperty("street") val street: String? = null,
    @JsonProperty("streetType") val streetType: String? = null,
    @JsonProperty("streetTypeFull") val streetTypeFull: String? = null,
    @JsonProperty("streetWithType") val streetWithType: String? = null,
    @JsonProperty("house") val house: String? = null,
    @JsonProperty("houseTypeFull") val houseTypeFull: String? = null,
    @JsonProperty("houseWithType") val houseWithType: String? = null,
    @JsonProperty("block") val block: String? = null,
    @JsonProperty("blockType") val blockType: String? = null,
    @JsonProperty("blockTypeFull") val blockTypeFull: String? = null,
    @JsonProperty("blockWithType") val blockWithType: String? = null,
    @JsonProperty("flat") val flat: String? = null
) : Parcelable
