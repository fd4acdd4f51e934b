package ru.mw.billsplit

import java.math.BigDecimal
import ru.mw.billsplit.dto.FnsBillRequisites

/**
 * Reads a fiscal receipt's QR code, e.g. "t=20190227T1536&s=1234.00&fn=9289000100287870&i=12345&fp=1234567890&n=1":
 * the receipt's date-time, sum, fiscal drive, document number, fiscal sign and receipt type.
 */
class BillQrParser {

    fun isBillQrCode(raw: String?): Boolean = runCatching { parse(raw) }.isSuccess

    /** Throws when a field is missing or not a number. */
    fun parse(raw: String?): FnsBillRequisites {
        val fields = raw.orEmpty().trim().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val f = { key: String -> fields[key]?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("no $key") }
        return FnsBillRequisites(f("t"), BigDecimal(f("s")), f("fn"), f("i").toLong(), f("fp").toLong(), f("n").toInt())
    }
}
