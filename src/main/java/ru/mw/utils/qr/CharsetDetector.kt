/*
 * Works out which text encoding best decodes a scanned barcode's raw bytes. The header marker
 * gives one candidate charset and UTF-8 is always a second. The bytes are decoded with each
 * candidate, and the decoding that produces the most Cyrillic letters wins.
 */
package ru.mw.utils.qr

import barcode.BarcodeData
import java.io.IOException
import java.nio.charset.Charset

class CharsetDetector(val barcode: BarcodeData) {
    @Throws(IOException::class)
    private fun filterCyrillic(string: String): String {
        val cyrillic = Regex("[а-яА-Я]")
        val out = StringBuilder()
        for (ch in string) {
            if (cyrillic.matches(ch.toString())) {
                out.append(ch)
            }
        }
        return out.toString()
    }

    /**
     * Unknown or missing markers fall back to UTF-8. A value with no separator in it is treated
     * whole, so the marker is simply its last character.
     */
    fun charsetFromMarker(value: String): Charset {
        val separator = QrHeaderParser().getSeparator(value)
        // The marker is the header's last character, before the separator: "ST00011|" gives '1'.
        val char = value.substringBefore(separator).lastOrNull()

        return when (char) {
            '1' -> Encoding.WIN_1251.charset
            '2' -> Encoding.UTF_8.charset
            '3' -> Encoding.KOI8_R.charset
            else -> Encoding.UTF_8.charset
        }
    }

    @Throws(IOException::class)
    fun decode(): String {
        val charsetFromMarker = charsetFromMarker(barcode.rawValue)
        // When the marker already means UTF-8, the set holds one element. maxByOrNull keeps the
        // first of equal scores, so the marker's charset wins a tie, for example when neither
        // decoding yields any Cyrillic.
        val charsetsToTry = setOf(
                charsetFromMarker, Encoding.UTF_8.charset
        )

        // Pick the charset that yields the most Cyrillic characters
        val charset = charsetsToTry.maxByOrNull { countCyrillic(filterCyrillic(decodeBytes(barcode, it))) }
                ?: Encoding.UTF_8.charset

        return decodeBytes(barcode, charset)
    }

    private fun decodeBytes(barcode: BarcodeData, charset: Charset): String {
        return String(barcode.rawBytes, charset)
    }


    /**
     * Its input has already been filtered, so the length of the string is the count of Cyrillic
     * letters.
     */
    private fun countCyrillic(string: String): Int {
        return string.toList().size
    }

    enum class Encoding {

        UTF_8 {
            override val charset: Charset get() = Charsets.UTF_8
        },
        WIN_1251 {
            override val charset: Charset get() = Charset.forName("windows-1251")
        },
        KOI8_R {
            override val charset: Charset get() = Charset.forName("koi8-r")
        };

        abstract val charset: Charset
    }

}
