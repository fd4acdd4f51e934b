/*
 * Turns date strings into Date values for kotlinx.serialization, declaring the value as the
 * primitive string kind named ISODate and passing the decoded text to DateParser.
 */
package com.valrilix.qchat.client.util.date

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object IsoDateSerializer: KSerializer<Date> {
    /**
     * The parser is built on the first deserialize call and reused afterwards.
     */
    private val parser by lazy { DateParser() }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ISODate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date = parser.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Date) {
        TODO()
    }
}
