/*
 * Formats money amounts with Russian-locale symbols and swaps currency codes for their signs.
 * MoneyFormatter exposes the same functions as static calls.
 */
package ru.mw.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun formatMoney(money: BigDecimal): String {
    val symbols = DecimalFormatSymbols(Locale("ru", "RU"))
    // compareTo ignores scale, so 1500.00 counts as whole and prints as "1 500". 1500.5 prints as
    // "1 500,50", with the locale's grouping separator and comma.
    val formatter = if (money.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0)
        DecimalFormat("#,##0", symbols) else DecimalFormat("#,##0.00", symbols)
    formatter.isGroupingUsed = true
    return formatter.format(money)
}

fun formatMoney(money: String): String {
    // A string that is not a valid decimal makes the BigDecimal constructor throw
    // NumberFormatException.
    return formatMoney(BigDecimal(money))
}

fun normalizeCurrency(sum: String?): String? {
    // "RUB" or "руб." becomes ₽ and "KZT" becomes ₸ anywhere in the text. Null input returns null.
    return sum?.replace("RUB|руб\\.".toRegex(), "\u20BD")?.replace("KZT".toRegex(), "\u20B8")
}

/**
 * The same formatting for the files that call it as `MoneyFormatter.formatMoney(...)`.
 */
object MoneyFormatter {
    @JvmStatic
    fun formatMoney(money: BigDecimal): String = ru.mw.utils.formatMoney(money)

    @JvmStatic
    fun formatMoney(money: String): String = ru.mw.utils.formatMoney(money)

    @JvmStatic
    fun format(money: BigDecimal): String = ru.mw.utils.formatMoney(money)

    /**
     * The amount followed by the currency's sign, e.g. "1 500 ₽".
     */
    @JvmStatic
    fun format(currency: java.util.Currency, money: BigDecimal): String =
        ru.mw.utils.formatMoney(money) + " " + (ru.mw.utils.normalizeCurrency(currency.symbol) ?: currency.currencyCode)

    @JvmStatic
    fun normalizeCurrency(sum: String?): String? = ru.mw.utils.normalizeCurrency(sum)
}
