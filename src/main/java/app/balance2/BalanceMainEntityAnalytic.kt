package app.balance2

import app.banner.BalanceMainEntity

/**
 * Entity для установки в аналитику актуального баланса и позиции в списке
 */
data class BalanceMainEntityAnalytic(
        /**
         * Позиция в списке
         */
        val position: Int,
        val balanceMainEntity: BalanceMainEntity
)
