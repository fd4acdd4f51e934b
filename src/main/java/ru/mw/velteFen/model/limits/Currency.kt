/*
 * Limit currencies with their ISO 4217 numeric codes; fromCurrencyCode returns null for any other
 * code.
 */
package ru.mw.velteFen.model.limits

enum class Currency constructor(val code: Int) {
    RUB(643), USD(840), EUR(978), KZT(398);

    companion object {

        private val VALUES_BY_CODE = values().associateBy { it.code }

        fun fromCurrencyCode(code: Int): Currency? = VALUES_BY_CODE[code]
    }
}
