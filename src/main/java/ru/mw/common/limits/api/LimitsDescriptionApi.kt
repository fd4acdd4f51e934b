/*
 * Suspending source of limit description content: a configuration warning text and question-answer
 * entries for a limit type.
 */
package ru.mw.common.limits.api

import ru.mw.common.limits.api.dto.InformationDataResponse
import ru.mw.common.limits.api.dto.LimitConfigurationDescriptionResponse
import ru.mw.common.limits.api.dto.LimitType

interface LimitsDescriptionApi {

    suspend fun getLimitConfigurationDescription(): LimitConfigurationDescriptionResponse

    suspend fun getInformationOnLimit(limitType: LimitType): List<InformationDataResponse>
}
