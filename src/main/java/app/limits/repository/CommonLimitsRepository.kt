/*
 * Implements LimitsRepository by forwarding each call straight to CommonLimitsApi. No caching,
 * mapping or error handling happens here, so any exception thrown by the API reaches the caller.
 */
package app.limits.repository

import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.OneTransactionLimit

class CommonLimitsRepository(
    private val commonLimitsApi: CommonLimitsApi,
) : LimitsRepository {

    /**
     * The default set has four types: overall, daily and monthly turnover plus provider payout.
     * DelegatingLimitsRepository asks for only two of these.
     */
    override suspend fun getDefaultLimits(personId: String): GetLimitsForPersonResponse {
        return commonLimitsApi.getLimitsForPerson(
                personId = personId,
                limitsFilter = listOf(
                        LimitType.TURNOVER,
                        LimitType.TURNOVER_DAILY,
                        LimitType.TURNOVER_MONTHLY,
                        LimitType.PAYMENTS_PROVIDER_PAYOUT
                )
        )
    }

    /**
     * Stores a personal limit for one period type and returns nothing, so callers must fetch
     * limits again to see the result.
     */
    override suspend fun updateIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
        limit: IndividualLimit,
    ) {
        commonLimitsApi.setIndividualLimit(personId, limitType, limit)
    }

    /**
     * The arguments are passed by position, so their order (person, to-provider, from-provider)
     * must match the API method's parameter order.
     */
    override suspend fun getOneTransactionLimit(
        personId: String,
        toProviderId: String,
        fromProviderId: String,
    ): OneTransactionLimit {
        return commonLimitsApi.getSingleTransactionLimit(
                personId,
                toProviderId,
                fromProviderId,
        )
    }

    /**
     * Uses the same endpoint as getDefaultLimits but with the caller's filter, which is passed
     * through unchanged, including when it is empty.
     */
    override suspend fun getFilteredLimits(
        personId: String,
        limitsFilter: List<LimitType>,
    ): GetLimitsForPersonResponse {
        return commonLimitsApi.getLimitsForPerson(
                personId = personId,
                limitsFilter = limitsFilter,
        )
    }

    /**
     * Counterpart to updateIndividualLimit: it deletes the personal limit for the period type
     * instead of setting one.
     */
    override suspend fun resetIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
    ) {
        commonLimitsApi.deleteIndividualLimit(personId, limitType)
    }
}
