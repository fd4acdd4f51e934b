/*
 * Models one serializable identification address whose value holds the full address line and the
 * other fields hold its parts; excludeFlatValue derives the line without its flat segment.
 */
package ru.mw.common.identification.megafon.updateAddress.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentAddressDto(
    val value: String,
    val countryIsoCode: String,
    val zipCode: String?,
    val okato: String,
    val district: String?,
    val settlementType: String?,
    val settlement: String?,
    val regionType: String?,
    val region: String?,
    val cityType: String,
    val city: String,
    val street: String?,
    val streetType: String?,
    val house: String,
    val building: String?,
    val buildingType: String?,
    val flat: String?
) {

    /**
     * Keeps the segments before the first one starting with "кв." and rejoins them with ", ", so
     * "ул. Ленина, д. 1, кв. 5" gives "ул. Ленина, д. 1".
     */
    fun excludeFlatValue(): String? = value.split(", ") // Адрес без части с квартирой
        .takeWhile { !it.startsWith("кв.") }
        .joinToString()
}
