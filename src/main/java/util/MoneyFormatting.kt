/*
 * Formats an amount as the formatted decimal, a space, then the adjusted currency symbol.
 */
package util

import java.math.BigDecimal
import java.util.Currency
import ru.mw.utils.Utils

fun BigDecimal.formatAmountWithCurrency(currency: Currency): String {
    return StringBuilder(Utils.formatDecimal(this).toString())
        .append(" ")
        .append(Utils.replaceCurrencySymbols(currency.symbol))
        .toString()
}
