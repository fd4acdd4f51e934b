/*
 * Stands in for the limits API without network access: each method ignores its arguments and
 * returns whatever its injected FakeRequest produces. Every constructor parameter has a default,
 * so a caller overrides only the calls it wants to script. For example, passing getError() as
 * limitsForPersonRequest scripts a CommonCustomException for the limits read. The defaults are a
 * RuLimitsFakeRequest with limit 1_000.0, one RUB amount range for the single-transaction call,
 * and Unit for the set and delete calls.
 */
package ru.mw.common.limits.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.ExceptionFakeRequest
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.limits.api.dto.AmountRange
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.OneTransactionLimit
import ru.mw.common.limits.api.dto.ProviderRange

class FakeCommonLimitsApi(
    private val limitsForPersonRequest: FakeRequest<GetLimitsForPersonResponse> = DEFAULT_LIMIT,
    private val singleTransactionLimitRequest: FakeRequest<OneTransactionLimit> = singleTransactionLimitResponse,
    private val setIndividualLimitRequest: FakeRequest<Unit> = setIndividualLimitResponse,
    private val deleteIndividualLimitRequest: FakeRequest<Unit> = deleteIndividualLimitResponse
) : CommonLimitsApi {

    companion object {
        /**
         * Held in the companion, so every instance built with defaults shares this one request
         * object.
         */
        private val DEFAULT_LIMIT = RuLimitsFakeRequest(limit = 1_000.0)

        /**
         * Both ProviderRange values in the single AmountRange are identical, so this default
         * cannot show a difference between the two sides.
         */
        private val singleTransactionLimitResponse: ResponseFakeRequest<OneTransactionLimit> =
            ResponseFakeRequest(
                OneTransactionLimit(
                    listOf(
                        AmountRange(
                            ProviderRange("123", Currency.RUB, "10", "100"),
                            ProviderRange("123", Currency.RUB, "10", "100")
                        )
                    )
                )
            )

        private val setIndividualLimitResponse: ResponseFakeRequest<Unit> = ResponseFakeRequest(Unit)

        private val deleteIndividualLimitResponse: ResponseFakeRequest<Unit> = ResponseFakeRequest(Unit)


        /**
         * Not used by any default; it is reachable only through getError() and must be passed in
         * explicitly.
         */
        private val errorResponse: ExceptionFakeRequest<GetLimitsForPersonResponse> =
            ExceptionFakeRequest(
                CommonCustomException(
                    errorBody = CommonErrorBody(userMessage = "Ошибка лимитов какая-то")
                )
            )

        fun getError(): ExceptionFakeRequest<GetLimitsForPersonResponse> = errorResponse
    }

    override suspend fun setIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
        limit: IndividualLimit){

        // Person, type and limit are all discarded, so the fake answers the same way whatever is
        // passed.
        setIndividualLimitRequest.request()
    }

    override suspend fun getSingleTransactionLimit(
        personId: String,
        toProviderId : String,
        fromProviderId : String,
    ): OneTransactionLimit {
        return singleTransactionLimitRequest.request()
    }

    override suspend fun getLimitsForPerson(
        personId: String,
        limitsFilter: List<LimitType>
    ): GetLimitsForPersonResponse {
        // The filter list is ignored, so the scripted response is returned whole regardless of
        // which limit types were asked for.
        return limitsForPersonRequest.request()
    }

    override suspend fun deleteIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType
    ) {
        // Returns the Unit produced by the scripted request; the explicit return has the same
        // effect as the bare call in setIndividualLimit.
        return deleteIndividualLimitRequest.request()
    }


}
