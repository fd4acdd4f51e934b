/*
 * Helpers that turn amount values into text of a fixed shape.
 */
package ru.mw.common.base.apiModels

import kotlin.math.floor
import kotlin.math.roundToInt

fun normalizeAmount(amount: String?): String? = amount?.let {
    val integerValuePart = it.substringBefore(".").toInt()
    // When the integer part is zero, only the digits after the point remain, so "0.50" gives "50".
    if (integerValuePart == 0) it.substringAfter(".") else it
}

/**
 * Rounds to whole cents and pads them to two digits, so 3.07 gives 307 cents and "3.07", and 3.5
 * gives "3.50".
 */
fun formatAmount(amountAsDouble: Double) =
        "${floor((amountAsDouble * 100).roundToInt() / 100.0).toInt()}." +
        (amountAsDouble * 100).roundToInt().rem(100).let { if (it < 10) "0$it" else it.toString() }
