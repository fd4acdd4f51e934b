/*
 * Holds one address as serializable data: the full address text in value and its parts in separate
 * fields. changeFlat returns a copy whose value comes from excludeFlatValue, with the new flat
 * set. The UIDStorable methods key the address by its type name, and toString prints the fields
 * through quoteString.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.quoteString

@Serializable
data class AddressDto(
    val uid: String? = null,
    val addressType: AddressTypeDto,
    val value: String?,
    val country: String,
    val postalCode: String? = null,
    val federalDistrict: String? = null,
    val regionTypeFull: String? = null,
    val region: String?,
    val areaTypeFull: String?,
    val area: String?,
    val cityTypeFull: String?,
    val city: String?,
    val settlementTypeFull: String?,
    val settlement: String?,
    val streetTypeFull: String?,
    val street: String?,
    val houseTypeFull: String?,
    val house: String?,
    val blockTypeFull: String?,
    val block: String?,
    val flat: String?,
) : UIDStorable {

    // Drops the flat part ("кв. ...") and everything after it from the full address value
    fun excludeFlatValue(): String? {
        // A null value gives null; otherwise segments are kept up to the first one starting with
        // "кв.", so later segments are dropped too.
        val list = value?.split(", ")?.takeWhile { !it.startsWith("кв.") } ?: return null
        // joinToString defaults to ", ", so "A, B, кв. 5, C" becomes "A, B".
        return list.joinToString()
    }

    /**
     * The new flat is not added back into value; every other field stays unchanged.
     */
    fun changeFlat(flat: String?) = copy(
        value = excludeFlatValue(),
        flat = flat
    )

    /**
     * Two addresses of the same type share a key.
     */
    override fun key() = addressType.name

    override fun storedString() = addressType.name

    /**
     * The value field is left out of this text.
     */
    override fun toString() =
        "AddressDto(uid=${quoteString(uid)}, addressType=$addressType, country=${quoteString(country)}" +
            ", postalCode=${quoteString(postalCode)}, federalDistrict=${quoteString(federalDistrict)}" +
            ", regionTypeFull=${quoteString(regionTypeFull)}, region=${quoteString(region)}, areaTypeFull=" +
            "${quoteString(areaTypeFull)}, area=${quoteString(area)}, cityTypeFull=${quoteString(cityTypeFull)}, city=" +
            "${quoteString(city)}, settlementTypeFull=${quoteString(settlementTypeFull)}, settlement=" +
            "${quoteString(settlement)}, streetTypeFull=${quoteString(streetTypeFull)}, street=${quoteString(street)}" +
            ", houseTypeFull=${quoteString(houseTypeFull)}, house=${quoteString(house)}, blockTypeFull=" +
            "${quoteString(blockTypeFull)}, block=${quoteString(block)}, flat=${quoteString(flat)})"

    override fun uid() = uid
}
