/*
 * Declares the suspendable contract for reading, setting and deleting a person's limits,
 * implemented below by an HTTP-backed class and by a fake that returns scripted results.
 */
package ru.mw.common.limits.api

import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.OneTransactionLimit

interface CommonLimitsApi {
    suspend fun setIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
        limit: IndividualLimit
    )

    /**
     * Takes the destination provider id before the source one; both are plain strings, so an
     * implementation that swaps them still compiles but asks about the wrong direction.
     */
    suspend fun getSingleTransactionLimit(
        personId: String,
        toProviderId: String,
        fromProviderId: String,
    ): OneTransactionLimit

    suspend fun getLimitsForPerson(
        personId: String,
        limitsFilter: List<LimitType>
    ): GetLimitsForPersonResponse

    suspend fun deleteIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType
    )
}
