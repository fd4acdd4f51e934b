package ru.mw.common.base

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Keeps two decimals and drops one trailing zero, so 3.5f gives 50, then "3,5", and 3.0f gives
 * "3".
 */
fun Float?.formatFloatWithComma() = when {
    this == null -> null
    else -> {
        val divider = 10.0.pow(2).toFloat()
        val wholePart = toInt()
        val fractionPart = ((this - wholePart) * divider).roundToInt().toString().removeSuffix("0")
        if (fractionPart.isEmpty()) "$wholePart" else "$wholePart,$fractionPart"
    }
}
