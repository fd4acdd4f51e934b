package order

import ru.mw.cards.ordering.dto.DeliveryAddressDto
import ru.mw.cards.ordering.dto.OrderDto
import ru.mw.common.search.address.api.model.IxvaRen

// Postcode and flat are taken from the suggestion only when not filled in yet.
fun OrderDto.applyIxvaRen(suggest: IxvaRen): OrderDto {
    // Region, city, street, house and corpus are always overwritten from the suggestion, whatever
    // they held before.
    region = DeliveryAddressDto().withName(suggest.regionWithType)
    city = DeliveryAddressDto().withName(suggest.cityWithType)
    postcode = if (postcode.isNullOrEmpty()) suggest.postalCode else postcode
    street = suggest.streetWithType
    house = suggest.houseWithType
    corpus = suggest.blockWithType
    flat = if (flat.isNullOrEmpty()) suggest.flat else flat

    // Returns the same changed instance, not a copy.
    return this
}
