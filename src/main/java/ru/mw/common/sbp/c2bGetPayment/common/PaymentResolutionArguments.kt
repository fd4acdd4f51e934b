/*
 * Groups the values passed together as one immutable argument: two amounts, a month limit, an
 * optional redirect URL and a personal-limit flag.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import ru.mw.common.base.apiModels.Money

data class PaymentResolutionArguments(
    val providerRangeMaxAmount: Money,
    val paymentAmount: Money,
    val monthLimit: Money,
    val redirectUrl: String?,
    val personalLimitMet: Boolean
)
