/*
 * Encodes JustLocalDate as one hyphen-separated string and parses that string back. The primitive
 * STRING descriptor lets formats treat the value as a plain string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = JustLocalDate::class)
object JustLocalDateSerializer : KSerializer<JustLocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JustLocalDate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JustLocalDate {
        // Fewer than three parts makes the destructuring throw, and a non-numeric part throws from
        // toInt; 10-2-7 yields 10, 2, 7.
        val (year, month, day) = decoder.decodeString().split("-", limit = 3)

        return JustLocalDate(year.toInt(), month.toInt(), day.toInt())
    }

    override fun serialize(encoder: Encoder, value: JustLocalDate) {
        // No zero padding is added, so month 2 is written as 2, which deserialize still reads.
        encoder.encodeString("${value.year}-${value.monthNumber}-${value.dayOfMonth}")
    }
}
