/*
 * Converts an IxvaRen into an AddressDto of the address type the caller picks, copying each
 * address part across field by field.
 */
package app.address.mapper

import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.AddressTypeDto

fun IxvaRen.toAddressDto(
    type: AddressTypeDto
): AddressDto {

    // A null country becomes an empty string, so the DTO's country is never null, while the other
    // fields pass through as they are.
    val country = country.orEmpty()

    // The first argument is passed by position as null, and block takes blockWithType rather than
    // a plain block value.
    return AddressDto(
        null,
        addressType = type,
        value = value,
        country = country,
        postalCode = postalCode,
        federalDistrict = federalDistrict,
        regionTypeFull = regionTypeFull,
        region = region,
        areaTypeFull = areaTypeFull,
        area = area,
        cityTypeFull = cityTypeFull,
        city = city,
        settlementTypeFull = settlementTypeFull,
        settlement = settlement,
        streetTypeFull = streetTypeFull,
        street = street,
        houseTypeFull = houseTypeFull,
        house = house,
        blockTypeFull = blockTypeFull,
        block = blockWithType,
        flat = flat
    )
}
