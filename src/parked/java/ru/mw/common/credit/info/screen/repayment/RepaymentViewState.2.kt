package ru.mw.common.credit.info.screen.repayment

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.info.api.PaymentMethod

/**
 * Every field is nullable and defaults to null, so a state can be built naming only the fields
 * known at that step. isLoading can be true, false or null.
 */
data class RepaymentViewState(
        val isLoading: Boolean? = null,
        val contractNumber: String? = null,
        val payToday: Money? = null,
        val payLastDay: Money? = null,
        val paymentMethod: PaymentMethod? = null,
        val amount: Money? = null,
        val isCommissionDisplayed: Boolean? = null,
        val screenTitle: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val contractNumberTitle: String? = null,
        val loanAmountTitle: String? = null,
        val paymentMethodTitle: String? = null,
        val commissionText: String? = null,
        val commissionTitle: String? = null,
        val commissionPercent: String? = null
)
