/*
 * Compresses and decompresses byte arrays with reusable java.util.zip Deflater and Inflater
 * objects, buffering through a pooled ktor ByteBuffer into byte packets. Deflate output always
 * ends with a single zero byte, and inflate appends a four-byte trailer to its input before
 * decoding.
 */
package app.compression

import io.ktor.util.cio.KtorDefaultPool
import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.writeFully
import io.ktor.utils.io.pool.useInstance
import java.nio.ByteBuffer
import java.util.zip.Deflater
import java.util.zip.Inflater

private val SYNC_FLUSH_TRAILER = byteArrayOf(0, 0, 0, -1, -1)
private val EMPTY_BLOCK_TRAILER = byteArrayOf(0, 0, -1, -1)

/**
 * Feeds the whole array, drains without flushing while the deflater still holds input, then drains
 * with SYNC_FLUSH so all pending output is emitted before the trailer check.
 */
internal fun Deflater.deflate(data: ByteArray): ByteArray {
    setInput(data)
    val p = buildPacket {
        KtorDefaultPool.useInstance { buffer ->
            while (!needsInput()) {
                drainDeflater(this, this@deflate, buffer, false)
            }
            // Each call writes at most one buffer, so this loops until a flushing call yields zero
            // bytes.
            while (drainDeflater(this, this@deflate, buffer, true) != 0) { }
        }
    }
    // Output ending with the sync-flush trailer loses its last four bytes; otherwise a zero byte is appended
    if (p endsWith SYNC_FLUSH_TRAILER) {
        val resultData = p.readBytes(p.remaining.toInt() - EMPTY_BLOCK_TRAILER.size)
        p.release()
        return resultData
    }
    else {
        return buildPacket {
            writePacket(p)
            writeByte(0)
        }.readBytes()
    }
}

/**
 * Resets the buffer, lets the deflater fill it and writes the produced bytes to the builder. It
 * returns the byte count, and 0 means nothing was written.
 */
private fun drainDeflater(builder: BytePacketBuilder, deflater: Deflater, buf: ByteBuffer, flush: Boolean): Int {
    buf.clear()
    val r = if (flush)
        deflater.deflate(buf.array(), buf.position(), buf.limit(), Deflater.SYNC_FLUSH)
    else
        deflater.deflate(buf.array(), buf.position(), buf.limit())
    if (r == 0) return 0
    buf.position(buf.position() + r)
    // Flipping sets the limit to the r bytes just produced so writeFully copies only those.
    buf.flip()
    builder.writeFully(buf)
    return r
}

fun Inflater.inflate(data: ByteArray): ByteArray {
    // The empty-block trailer is appended to the input before inflating
    val input = data + EMPTY_BLOCK_TRAILER
    setInput(input)
    return buildPacket {
        KtorDefaultPool.useInstance { buffer ->
            val inputEnd = input.size + bytesRead
            while (true) {
                if (bytesRead < inputEnd) {
                    buffer.clear()
                    val n = this@inflate.inflate(buffer.array(), buffer.position(), buffer.limit())
                    buffer.position(buffer.position() + n)
                    buffer.flip()
                    writeFully(buffer)
                } else {
                    break
                }
            }
        }
    }.readBytes()
}
