/*
 * Formats a nullable Float with a comma separator and at most two rounded decimals, dropping one
 * trailing zero. Null stays null.
 */
package ru.mw.common.base

import kotlin.math.pow
import kotlin.math.roundToInt

fun Float?.formatFloatWithComma() = when {
    this == null -> null
    else -> {
        val divider = 10.0.pow(2).toFloat()
        val wholePart = toInt()
        val fractionValue = ((this - wholePart) * divider).roundToInt()
        // A rounded fraction of 100 carries over, so 2.999 gives "3", while 1.5 gives "1,5".
        val carriedWhole = wholePart + fractionValue / divider.toInt()
        val fractionRest = fractionValue % divider.toInt()
        val fractionPart = if (fractionRest == 0) "" else fractionRest.toString().padStart(2, '0').removeSuffix("0")
        if (fractionPart.isEmpty()) "$carriedWhole" else "$carriedWhole,$fractionPart"
    }
}
