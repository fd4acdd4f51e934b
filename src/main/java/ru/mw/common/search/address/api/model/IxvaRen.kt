/*
 * Holds one address as nullable text parts, running from postal code and country down to flat,
 * with name, type and full-type fields for each level, and can be converted to and from a serial
 * form such as JSON.
 */
package ru.mw.common.search.address.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IxvaRen(
        val postalCode: String?,
        val country: String?,
        val countryIsoCode: String? = null,
        val regionWithType: String?,
        val areaWithType: String?,
        val cityWithType: String?,
        val streetWithType: String?,
        val houseWithType: String?,
        val block: String?,
        val flat: String?,
        val okato: String? = null,
        val federalDistrict: String? = null,
        val region: String? = null,
        val regionType: String? = null,
        val regionTypeFull: String? = null,
        val area: String? = null,
        val areaType: String? = null,
        val areaTypeFull: String? = null,
        val city: String? = null,
        val cityType: String? = null,
        val cityTypeFull: String? = null,
        val cityFiasId: String? = null,
        val cityArea: String? = null,
        val cityDistrict: String? = null,
        val cityDistrictWithType: String? = null,
        val cityDistrictType: String? = null,
        val cityDistrictTypeFull: String? = null,
        val settlement: String? = null,
        val settlementWithType: String? = null,
        val settlementType: String? = null,
        val settlementTypeFull: String? = null,
        val settlementFiasId: String? = null,
        val street: String? = null,
        val streetType: String? = null,
        val streetTypeFull: String? = null,
        val house: String? = null,
        val houseType: String? = null,
        val houseTypeFull: String? = null,
        val blockWithType: String? = null,
        val blockType: String? = null,
        val blockTypeFull: String? = null,
        val flatType: String? = null,
        val flatTypeFull: String? = null,
)
