/*
 * Turns an amount string into a ru-RU currency string that uses the given currency's symbol. It
 * returns null when the string does not parse. Whole amounts print with no decimals and all others
 * with exactly two.
 */
package ru.mw.common.base

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import ru.mw.common.base.apiModels.Currency

val whitespaceRegex = "\\s".toRegex()

private fun BigDecimal.isWholeNumber(): Boolean {
    // Zero, or a value such as 12.00 whose trailing zeros strip away, counts as whole.
    return signum() == 0 || scale() <= 0 || stripTrailingZeros().scale() <= 0
}

fun formatCurrency(
    value: String,
    currency: Currency
): String? {
    // The comma becomes a decimal point and all whitespace is dropped, so "1 234,5" parses as
    // 1234.5.
    val commaReplaced = value.replace(",", ".")
    val parsedValue =
        commaReplaced.replace(whitespaceRegex, "").toBigDecimalOrNull() ?: return null
    val fractionDigits = parsedValue.fractionDigitsOf()
    return parsedValue.formatWithLocale(currency, fractionDigits)
}

private fun BigDecimal.formatWithLocale(
    currency: Currency,
    fractionDigits: Int
): String {
    val locale = Locale("ru", "RU")
    val format = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
    val symbols = DecimalFormatSymbols(locale)
    symbols.currencySymbol = currency.symbol
    format.decimalFormatSymbols = symbols
    // Min and max are pinned to the same count, so 12.5 prints two decimals and 12.00 prints none.
    format.minimumFractionDigits = fractionDigits
    format.maximumFractionDigits = fractionDigits
    return format.format(this).replaceSpacesWithNbsp()
}

private fun BigDecimal.fractionDigitsOf(): Int {
    return if (isWholeNumber()) 0 else 2
}

private fun String.replaceSpacesWithNbsp(): String {
    return replace(" ", "\u00A0")
}
