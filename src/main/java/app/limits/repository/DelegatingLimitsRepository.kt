/*
 * Wraps another LimitsRepository. getDefaultLimits is answered directly by CommonLimitsApi with a
 * narrower filter, bypassing the wrapped repository. Every other method forwards its arguments
 * unchanged to the wrapped instance.
 */
package app.limits.repository

import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType

class DelegatingLimitsRepository(
    private val commonLimitsApi: CommonLimitsApi,
    private val repository: LimitsRepository,
) : LimitsRepository {
    /**
     * Only TURNOVER and PAYMENTS_PROVIDER_PAYOUT are requested, so the daily and monthly turnover
     * that CommonLimitsRepository includes are left out. The arguments are positional and must
     * follow getLimitsForPerson's parameter order.
     */
    override suspend fun getDefaultLimits(personId: String) = commonLimitsApi.getLimitsForPerson(personId, listOf(LimitType.TURNOVER, LimitType.PAYMENTS_PROVIDER_PAYOUT))

    /**
     * The expression bodies take their return types from the wrapped repository's methods.
     */
    override suspend fun updateIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
        limit: IndividualLimit,
    ) = repository.updateIndividualLimit(personId, limitType, limit)

    override suspend fun getOneTransactionLimit(
        personId: String,
        toProviderId: String,
        fromProviderId: String,
    ) = repository.getOneTransactionLimit(personId, toProviderId, fromProviderId)

    override suspend fun getFilteredLimits(
        personId: String,
        limitsFilter: List<LimitType>,
    ) = repository.getFilteredLimits(personId, limitsFilter)

    override suspend fun resetIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
    ) = repository.resetIndividualLimit(personId, limitType)
}
