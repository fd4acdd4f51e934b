/*
 * Maps claim money DTOs toward the shared Money model.
 */
@file:JvmName("MoneyDtoKt")

package ru.mw.common.credit.claim.model.data

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money

fun MoneyDto.money(): Money? {
    // If Currency.fromCode finds nothing, no Money is built; the amount becomes Double text, e.g.
    // "1500.0".
    val moneyCurrency = Currency.fromCode(currency) ?: return null
    return Money(amount.toString(), moneyCurrency)
}

fun ElmevikMoneyDto.moneyDto(): MoneyDto {
    // A non-numeric currency code becomes -1
    return MoneyDto(amount, currency.toIntOrNull() ?: -1)
}
