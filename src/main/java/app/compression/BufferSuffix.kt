/*
 * Tests whether a packet's remaining bytes end with the given bytes, reading a copy so the
 * caller's packet is not consumed.
 */
package app.compression

import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes

internal infix fun ByteReadPacket.endsWith(data: ByteArray): Boolean {
    val packetCopy = copy()
    packetCopy.discard(packetCopy.remaining - data.size)
    return packetCopy.readBytes().contentEquals(data)
}
