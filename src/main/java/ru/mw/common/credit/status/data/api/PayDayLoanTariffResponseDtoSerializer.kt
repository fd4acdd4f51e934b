/*
 * Picks a deserializer by inspecting the product field in the JSON before decoding. The element
 * must be a JSON object, or jsonObject throws.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PayDayLoanTariffResponseDtoSerializer :
    JsonContentPolymorphicSerializer<PayDayLoanTariffResponseDto>(PayDayLoanTariffResponseDto::class) {

    override fun selectDeserializer(
        element: JsonElement
    ): DeserializationStrategy<PayDayLoanTariffResponseDto> {
        // Both branches give the same serializer, so a missing, null or other product value still
        // decodes as PayDayLoanTariffResponseDto.
        return when (element.jsonObject["product"]?.jsonPrimitive?.content) {
            "PAYDAY_LOAN" -> PayDayLoanTariffResponseDto.serializer()
            else -> PayDayLoanTariffResponseDto.serializer()
        }

    }
}
