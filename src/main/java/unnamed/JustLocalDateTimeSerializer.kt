/*
 * Encodes JustLocalDateTime as a hyphenated date, then T, then a colon-separated time, and parses
 * that format back. Parsing splits on T first and then on each separator.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = JustLocalDateTime::class)
object JustLocalDateTimeSerializer : KSerializer<JustLocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JustLocalDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JustLocalDateTime {
        // The T split ignores case, so a lowercase t also works; without a T the destructuring
        // throws.
        val (dateStr, timeStr) = decoder.decodeString().split("T", ignoreCase = true, limit = 2)
        val (year, month, day) = dateStr.split("-", limit = 3)
        // Seconds must be a bare integer, so a fraction or a suffix such as 07Z fails toInt, and
        // nanosecond stays 0.
        val (hour, minute, second) = timeStr.split(":", limit = 3)

        return JustLocalDateTime(year.toInt(), month.toInt(), day.toInt(), hour.toInt(), minute.toInt(), second.toInt())
    }

    override fun serialize(encoder: Encoder, value: JustLocalDateTime) {
        // Fields are written without padding, and nanosecond is dropped.
        encoder.encodeString("${value.year}-${value.monthNumber}-${value.dayOfMonth}T${value.hour}:${value.minute}:${value.second}")
    }
}
