/*
 * Holds an amount and a numeric currency code, compares prices by both values, and builds a Money2
 * on demand.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

import ru.mw.moneyutils.CurrencyUtils
import ru.mw.moneyutils.Money2

class Price(@JsonProperty("amount") val amount: BigDecimal?,
            @JsonProperty("currency") val currency: Int?) {
    /**
     * A subclass instance never equals a Price because the classes must match exactly; BigDecimal
     * equality also checks scale, so 1.0 and 1.00 differ.
     */
    override fun equals(other: Any?): Boolean {
        if (Price::class.java != other?.javaClass) return false
        if (amount != (other as Price).amount) return false
        if (currency != other.currency) return false
        return true
    }

    /**
     * A null amount or currency adds 0, so two prices that are equal under equals get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (currency ?: 0)
        return result
    }

    /**
     * This is recomputed on every read; an IllegalArgumentException is printed and turned into
     * null instead of being thrown.
     */
    val money: Money2?
        get() = try {
            Money2(CurrencyUtils.getCurrencyFromNumeric(currency), amount)
        } catch (e1: IllegalArgumentException) {
            e1.printStackTrace()
            null
        }
}
