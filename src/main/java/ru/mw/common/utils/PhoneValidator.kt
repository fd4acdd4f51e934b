/*
 * Classifies phone strings by prefix after stripping spaces and plus signs, or, in the Russian
 * check, every non-digit.
 */
package ru.mw.common.utils

object PhoneValidator {
    fun isValidRussianPhone(accountName: String): Boolean {
        val digitsOnly = accountName.filter { it.isDigit() }
        if (digitsOnly.isEmpty()) return false
        // Only digits remain, so "+7" never matches; eleven digits starting with 7 or 8 pass, e.g.
        // 89161234567.
        if (!digitsOnly.contains(Regex("^((\\+7|7|8)+([0-9]){10})$"))) return false
        // Kazakh numbers share the +7 prefix and are excluded here
        if (isKazakhPhone(digitsOnly)) return false
        return true
    }

    fun isTajikPhone(accountName: String?) =
        accountName?.replace(" ", "")
            ?.replace("+", "")
            ?.startsWith("992") ?: false


    fun isKazakhPhone(accountName: String?) =
        accountName?.replace(" ", "")
            ?.replace("+", "")
            ?.startsWith("77") ?: false
}
