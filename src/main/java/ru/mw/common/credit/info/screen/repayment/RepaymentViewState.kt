/*
 * Holds the repayment screen's display data. Every field is nullable with a null default, so a use
 * case can emit a partial state carrying only what changed. When RepaymentViewModel's reducer
 * merges states, null means "keep the previous value".
 */
package ru.mw.common.credit.info.screen.repayment

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.info.api.PaymentMethod

data class RepaymentViewState(
    val isLoadingFlag: Boolean? = null,
    val contractNumberText: String? = null,
    val payToday: Money? = null,
    val payLastDayMoney: Money? = null,
    val paymentMethod: PaymentMethod? = null,
    val amountValue: Money? = null,
    val isCommissionDisplayed: Boolean? = null,
    val screenTitle: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val contractNumberTitleText: String? = null,
    val loanAmountTitleText: String? = null,
    val paymentMethodTitle: String? = null,
    val commissionTextValue: String? = null,
    val commissionTitleText: String? = null,
    val commissionPercentText: String? = null,
)
