/*
 * Maps each supported currency to its ISO 4217 numeric code and its sign, with lookup by that
 * numeric code.
 */
package ru.mw.common.base.apiModels

import kotlinx.serialization.Serializable

@Serializable
enum class Currency(val code: Int, val symbol: String) {
    RUB(643, "₽"),
    USD(840, "$"),
    EUR(978, "€"),
    KZT(398, "₸");

    companion object {
        private val VALUES_BY_CODE = values().associateBy { it.code }

        fun fromCode(code: Int): Currency? = VALUES_BY_CODE[code]

        /**
         * Text that is not a number and an unknown code both yield null.
         */
        fun fromCodeString(code: String): Currency? = code.toIntOrNull()?.let { VALUES_BY_CODE[it] }
    }
}
