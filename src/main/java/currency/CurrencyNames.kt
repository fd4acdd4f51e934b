/*
 * Maps a Currency to a Russian plural name for the ruble, dollar, euro and tenge codes, and gives
 * an empty string for any other code.
 */
package currency

import java.util.Currency

import ru.mw.moneyutils.CurrencyUtils

class CurrencyNames {
    companion object Localizer {

        fun localizedName(currency: Currency): String {
            return when (CurrencyUtils.getCurrencyCode(currency)) {
                "RUB" -> "рубли"
                "USD" -> "доллары"
                "EUR" -> "евро"
                "KZT" -> "тенге"
                else -> ""
            }
        }
    }
}
