/*
 * Represents a sum as its decimal string plus a Currency. Ordering, arithmetic and rounding all
 * parse that string to Double or Float. The results of plus and minus keep the left operand's
 * currency and are written back through Double's toString. MoneySerializer handles the serialized
 * form.
 */
package ru.mw.common.base.apiModels

import ru.mw.common.base.formatCurrency
import kotlin.math.pow
import kotlin.math.roundToInt

import kotlinx.serialization.Serializable

@Serializable(with = MoneySerializer::class)
data class Money(override val value: String, val currency: Currency) : MonetaryValue, Comparable<Money> {

    override fun toString(): String {
        return "Money(value=\"$value\", currency=$currency)"
    }

    override fun currencyAlphabeticCode(): String = currency.symbol

    override fun currencyNumericCode(): Int = currency.code


    /**
     * Currencies are ignored, and if either value fails to parse the two compare as equal.
     */
    override operator fun compareTo(other: Money): Int {
        return try {
            val valueDifference = value.toDouble() - other.value.toDouble()
            when {
                valueDifference > 0 -> 1
                valueDifference < 0 -> -1
                else -> 0
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    fun round(value: Float, decimals: Int): Float {
        // With decimals 2 the factor is 100, so 1.234f becomes 123.4, rounds to 123 and returns
        // 1.23.
        val factor = 10.0.pow(decimals.toDouble()).toFloat()
        return (value * factor).roundToInt().toFloat() / factor
    }

    fun toString(decimals: Int): String? {
        return toRoundFloat(decimals).toString()
    }

    operator fun plus(increment: Money): Money {
        return Money("${(value.toDouble() + increment.value.toDouble())}", currency)
    }

    operator fun minus(increment: Money): Money? {
        return Money("${(value.toDouble() - increment.value.toDouble())}", currency)
    }

    fun stringValue(): String? {
        return formatCurrency(value, currency)
    }

    fun toRoundFloat(decimals: Int): Float? {
        return value.toFloatOrNull()?.let { round(it, decimals) }
    }
}
