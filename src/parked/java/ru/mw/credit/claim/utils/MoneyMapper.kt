package ru.mw.credit.claim.utils

import ru.mw.common.base.apiModels.Money

/**
 * Builds Money straight from sumText and currencyValue, with no conversion.
 */
fun MoneyParcelize.toMoney(): Money = Money(sumText, currencyValue)
