/*
 * Contract for an amount string paired with its currency's codes.
 */
package ru.mw.common.base.apiModels

interface MonetaryValue {
    val value: String
    fun currencyAlphabeticCode(): String
    fun currencyNumericCode(): Int
}
