/*
 * One currency row holding a flag icon and formatted buy and sale prices for unit units, diffed by
 * currency.
 */
package ru.mw.exchangeRate.presenter

import androidx.annotation.DrawableRes
import java.util.Currency
import ru.mw.utils.ui.adapters.Diffable

data class ExchangeData(
        @DrawableRes val icon: Int,
        val currency: Currency,
        val buy: String,
        val sale: String,
        val unit: Int = 1) : Diffable<Any> {
    override fun getDiffId(): Any = currency
}
