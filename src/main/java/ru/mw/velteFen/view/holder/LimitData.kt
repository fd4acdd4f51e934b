/*
 * Immutable list item that holds one limit's amounts, currency, texts and loading or error state
 * for its view holder, diffed by its own hash.
 */
package ru.mw.velteFen.view.holder

import java.math.BigDecimal
import java.util.Currency

import ru.mw.velteFen.model.limits.LimitType
import ru.mw.utils.ui.adapters.Diffable

data class LimitData(
        val type: LimitType,
        val title: String? = null,
        val primaryTitle: String = "",
        val secondaryTitle: String = "",
        val primaryDescriptionTemplate: String? = null,
        val summaryDescriptionTemplate: String? = null,
        val maxValue: BigDecimal = BigDecimal.ZERO,
        val spent: BigDecimal = BigDecimal.ZERO,
        val rest: BigDecimal = BigDecimal.ZERO,
        val currency: Currency = Currency.getInstance("RUB"),
        val isClickable: Boolean = false,
        val isNotConfigured: Boolean = false,
        val loading: Boolean = false,
        val error: Exception? = null
) : Diffable<Int> {

    /**
     * Uses compareTo rather than equals, so a zero with any scale, such as 0.00, still counts as
     * zero.
     */
    val hasNonZeroMaxValue: Boolean
        get() = maxValue.compareTo(BigDecimal.ZERO) != 0

    /**
     * The data-class hash covers every property, so changing any field, loading or error included,
     * usually changes the id.
     */
    override fun getDiffId(): Int {
        return hashCode()
    }
}
