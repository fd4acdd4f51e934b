package ru.mw.utils.formatting

import android.content.Context
import android.text.Editable

/**
 * Formats a wallet account (a phone number) for display: "+7 (912) 345-67-89" for a Russian
 * number, else "+" and its digits. Written from its users (the phone inputs, the contact and
 * recipient lists), which build it with the account, a context and the enabled countries
 * (Utils.getEnabledCountryResIds(), R.array.enabled_countries: Russia today).
 */
class AccountFormatter @JvmOverloads constructor(
    private val account: String?,
    private val context: Context?,
    private val countries: Any? = null
) {

    /** The number as shown; null or blank gives "". */
    fun format(number: String?): String {
        if (number.isNullOrBlank()) return ""
        val digits = number.filter { it.isDigit() }
        if (digits.isEmpty()) return number
        val national = when {
            digits.length == 11 && (digits[0] == '7' || digits[0] == '8') -> digits.substring(1)
            digits.length == 10 && digits[0] == '9' -> digits
            else -> return "+$digits"
        }
        return "+7 (${national.substring(0, 3)}) ${national.substring(3, 6)}-${national.substring(6, 8)}-${national.substring(8)}"
    }

    /** The account this formatter was made for, formatted. */
    fun format(): String = format(account)

    fun formatPhone(number: String?): String = format(number)

    fun formatNumber(number: String?): String = format(number)

    /** Formats the text in place and returns it. */
    fun formatEditable(editable: Editable): Editable {
        val formatted = format(editable.toString())
        if (formatted != editable.toString()) editable.replace(0, editable.length, formatted)
        return editable
    }
}
