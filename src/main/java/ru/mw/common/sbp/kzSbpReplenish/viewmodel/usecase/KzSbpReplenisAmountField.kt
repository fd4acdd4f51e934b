/*
 * Holds the amount input's display data (amount, error text, placeholder, hint) and formats a
 * limit's min and max as KZT money strings joined by "до".
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.kzSbpReplenish.api.KzSbpLimit

data class KzSbpReplenishAmountField(
    val amount: Money? = null,
    val error: String? = null,
    val placeholder: String? = null,
    val hint: String? = null
) {

    companion object {
        /**
         * Возвращает строку вида "<нижний лимит> до <верхний лимит>"
         */
        fun formatLimitRange(limit: KzSbpLimit): String {
            // Bounds are passed to Money as stored, without the normalizeDecimal step that
            // checkAmount applies before comparing.
            val lower = Money(limit.min, Currency.KZT)
            val upper = Money(limit.max, Currency.KZT)

            return "${lower.stringValue()} до ${upper.stringValue()}"
        }
    }
}
