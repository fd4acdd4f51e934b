/*
 * Splits decimal text at a separator into an integer part and a fractional part cut to two digits,
 * and joins them back, re-adding the separator only if the original text had one.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input

internal fun String.joinDecimal(initialText: String, fractional: String, decimalSeparator: Char): String {
    return StringBuilder(this)
        .append(
            when {
                initialText.contains(decimalSeparator) -> decimalSeparator
                else -> ""
            }
        )
        .append(fractional)
        .toString()
}

internal fun CharSequence.splitDecimal(decimalSeparator: Char): List<String> {
    val splitted = split(decimalSeparator)
    val integer = if (!splitted.isNullOrEmpty()) splitted[0] else ""
    // For example "12.345" with '.' gives "12" and "34", while "12." gives "12" and "", which
    // joinDecimal turns back into "12." because the initial text holds the separator.
    val fractional = when {
        splitted != null && (splitted.size <= 1 || splitted[1].isEmpty()) -> ""
        splitted[1].length <= 2 -> splitted[1]
        else -> splitted[1].substring(0, 2)
    }
    return listOf(integer.toString(), fractional)
}
