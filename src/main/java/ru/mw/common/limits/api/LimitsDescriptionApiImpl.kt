/*
 * Serves limit description content from FakeRequest objects given to the constructor, and each
 * method just awaits its request's result. When none are supplied, the companion's canned
 * Russian-language responses are used: one warning text for limit configuration and one
 * question-answer pair about the daily limit.
 */
package ru.mw.common.limits.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.limits.api.dto.InformationDataResponse
import ru.mw.common.limits.api.dto.LimitConfigurationDescriptionResponse
import ru.mw.common.limits.api.dto.LimitType

/**
 * Passing another FakeRequest for either parameter changes what the matching method returns
 * without touching the methods themselves.
 */
class LimitsDescriptionApiImpl(
    private val limitConfigurationDescriptionRequest: FakeRequest<LimitConfigurationDescriptionResponse> = defaultLimitConfigurationDescription,
    private val informationOnTheLimitRequest: FakeRequest<List<InformationDataResponse>> = defaultInformationOnLimit
) : LimitsDescriptionApi {

    override suspend fun getLimitConfigurationDescription(): LimitConfigurationDescriptionResponse =
        limitConfigurationDescriptionRequest.request()

    override suspend fun getInformationOnLimit(limitType: LimitType): List<InformationDataResponse> {
        return informationOnTheLimitRequest.request()
    }

    companion object {

        private const val limitWarning =
            "Установите новый лимит и обратите внимание, что он не может превышать лимит по вашему текущему уровню " +
                "идентификации и начнет действовать сразу."

        private const val infoQuestion = "Что такое суточный лимит?"

        private const val infoAnswer =
            "Суточный лимит — это максимальная сумма всех платежей и переводов, которые вы совершаете в мобильном " +
                "приложении, веб-версии ExamplePay."

        private val defaultLimitConfigurationDescription =
            ResponseFakeRequest(LimitConfigurationDescriptionResponse(limitWarning))

        /**
         * The default is a one-element list, so getInformationOnLimit returns exactly one entry
         * unless another request is injected.
         */
        private val defaultInformationOnLimit = ResponseFakeRequest(
            listOf(
                InformationDataResponse(infoQuestion, infoAnswer)
            )
        )
    }
}
