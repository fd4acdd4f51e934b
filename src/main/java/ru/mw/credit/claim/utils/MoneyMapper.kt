package ru.mw.credit.claim.utils

import ru.mw.common.base.apiModels.Money

/**
 * Builds Money straight from sum and currency, with no conversion.
 */
fun MoneyParcelize.toMoney(): Money = Money(sum, currency)
