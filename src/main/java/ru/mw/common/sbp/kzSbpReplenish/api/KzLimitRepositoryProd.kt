package ru.mw.common.sbp.kzSbpReplenish.api

import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.LIMITS_KZ
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.getLimitForPerson

/**
 * Reads the bounds of a tenge replenishment from the person's KZ refill limit. The limits reply
 * carries no minimum bound, so the lower bound is fixed at 1.00 (as the RU replenishment does) and
 * the upper bound is what is left of the refill limit.
 */
class KzLimitRepositoryProd(
    private val limitsApi: CommonLimitsApi,
    private val balanceApi: BalanceApi,
) : KzLimitRepository {

    override suspend fun getKzLimit(login: String): KzSbpLimit {
        val limit = limitsApi.getLimitsForPerson(login, listOf(LimitType.REFILL))
            .getLimitForPerson(LIMITS_KZ, LimitType.REFILL)
            ?: throw Exception("Не удалось загрузить лимиты")
        return KzSbpLimit(min = MIN_AMOUNT, max = limit.rest)
    }

    private companion object {
        const val MIN_AMOUNT = "1.00"
    }
}
