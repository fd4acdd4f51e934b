/*
 * Converts Money to and from a two-field structure that holds value and currency as strings. Both
 * directions reshape the amount with formatAmount, so an input "5" becomes "5.00". The currency
 * travels as the enum constant name, such as RUB, not as its numeric code. Decoding reads the
 * fields in any order until the decoder reports the end.
 */
package ru.mw.common.base.apiModels

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = Money::class)
object MoneySerializer : KSerializer<Money> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Money") {
        element<String>("value")
        element<String>("currency")
    }

    override fun deserialize(decoder: Decoder): Money {
        decoder.beginStructure(descriptor).apply {
            var value: String? = null
            var currency: String? = null
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> value = decodeStringElement(descriptor, index)
                    1 -> currency = decodeStringElement(descriptor, index)
                    -1 -> break
                    else -> throw SerializationException("Unexpected index $index")
                }
            }
            // A missing or non-numeric value, or a missing currency, fails requireNotNull with
            // IllegalArgumentException, and an unknown currency name makes valueOf throw.
            return Money(
                value = requireNotNull(value?.toDoubleOrNull()?.let { formatAmount(it) }),
                currency = requireNotNull(currency?.let { Currency.valueOf(it) })
            ).also {
                endStructure(descriptor)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: Money) {
        encoder.beginStructure(descriptor).apply {
            // A value that does not parse as a number is left out of the output entirely.
            value.value.toDoubleOrNull()?.let {
                encodeStringElement(descriptor, 0, formatAmount(it))
            }
            encodeStringElement(descriptor, 1, value.currency.name)
            endStructure(descriptor)
        }
    }
}
