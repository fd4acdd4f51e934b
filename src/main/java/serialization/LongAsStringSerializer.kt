/*
 * Writes a Long as its decimal text and reads it back. The STRING primitive kind makes formats
 * such as JSON emit a quoted value.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LongAsStringSerializer : KSerializer<Long> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveKind.STRING)

    /**
     * toLong throws NumberFormatException on text that is not a whole number or is out of Long
     * range, such as "12a" or "9223372036854775808".
     */
    override fun deserialize(decoder: Decoder) = decoder.decodeString().toLong()

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeString(value.toString())
    }
}
