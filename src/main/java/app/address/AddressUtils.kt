/*
 * Converts an IxvaRen address suggestion into an IdentAddressDto, and copies an Intent's String
 * extras into a HashMap. The conversion copies fields one to one under new names. Missing values
 * of value, countryIsoCode, okato, cityType, city and house become empty strings.
 */
package app.address

import android.content.Intent
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.common.identification.megafon.updateAddress.model.IdentAddressDto

/**
 * Only the six fields followed by ?: get a default. The rest, such as postalCode to zipCode or
 * block to building, are copied unchanged.
 */
fun IxvaRen.toIdentAddressDto(): IdentAddressDto =
    IdentAddressDto(
        value = value ?: "",
        countryIsoCode = countryIsoCode ?: "",
        zipCode = postalCode,
        okato = okato ?: "",
        district = areaWithType,
        settlementType = settlementType,
        settlement = settlement,
        regionType = regionType,
        region = region,
        cityType = cityType ?: "",
        city = city ?: "",
        street = street,
        streetType = streetType,
        house = house ?: "",
        building = block,
        buildingType = blockType,
        flat = flat
    )

// Collects only the extras that hold String values
fun intentExtrasToMap(intent: Intent?): HashMap<String, String> {
    val result = HashMap<String, String>()
    // A null intent, or one with no extras, returns the empty map created above.
    intent?.extras?.let { bundle ->
        bundle.keySet()?.forEach { key ->
            intent.extras?.getString(key)?.let { value ->
                result[key] = value
            }
        }
    }
    return result
}
