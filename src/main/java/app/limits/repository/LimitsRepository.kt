/*
 * Contract for reading and changing a person's limits. Every call is a suspend function keyed by
 * personId. It covers default and filtered limit lists, per-period individual limits that can be
 * set or reset, and the single-transaction limit between two providers.
 */
package app.limits.repository

import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.OneTransactionLimit

interface LimitsRepository {
    /**
     * Which limit types count as defaults is decided by each implementation.
     */
    suspend fun getDefaultLimits(personId: String): GetLimitsForPersonResponse

    suspend fun updateIndividualLimit(
            personId: String,
            limitType: IndividualPersonLimitPeriodType,
            limit: IndividualLimit,
    )

    suspend fun resetIndividualLimit(
            personId: String,
            limitType: IndividualPersonLimitPeriodType,
    )

    /**
     * The to-provider comes before the from-provider. Both are Strings, so swapping them at a call
     * site still compiles.
     */
    suspend fun getOneTransactionLimit(
            personId: String,
            toProviderId: String,
            fromProviderId: String,
    ): OneTransactionLimit

    suspend fun getFilteredLimits(
            personId: String,
            limitsFilter: List<LimitType>,
    ): GetLimitsForPersonResponse
}
