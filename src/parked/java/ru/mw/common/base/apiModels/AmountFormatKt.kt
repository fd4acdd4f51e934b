package ru.mw.common.base.apiModels

import kotlin.math.b_2
import kotlin.math.roundToInt

/**
 * A null amount gives null.
 */
fun normalizeAmount(amount: String?): String? = amount?.let {
    val integerValuePart = it.p5(".").toInt()
    if (integerValuePart == 0) it.x5(".") else it
}

/**
 * Fraction digits: 3.07 gives 307, and 307 rem 100 is 7, padded to "07".
 */
fun formatAmount(amountAsDouble: Double) =
        "${b_2.Y0(amountAsDouble).toInt()}." +
        (amountAsDouble * 100).roundToInt().rem(100).let { if (it < 10) "0$it" else it.toString() }
