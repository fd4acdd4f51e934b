/*
 * Supplies a canned limits response for the KZ region: a single KZT refill entry whose rest is the
 * constructor limit, with the delay handed on to FakeRequest.
 */
package ru.mw.common.limits.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.fake.FakeRequest
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType

class KzLimitsFakeRequest(
    private val limit: Double,
    delay: Long = 1000L
) : FakeRequest<GetLimitsForPersonResponse>(delay) {

    /**
     * A new response is built on each call, and rest is the Double's toString form, so a limit of
     * 5000 becomes "5000.0".
     */
    override suspend fun callResponse(): GetLimitsForPersonResponse {
        return GetLimitsForPersonResponse(
            mapOf(
                "KZ" to listOf(
                    LimitForPersonDto(
                        currency = Currency.KZT,
                        rest = limit.toString(),
                        spent = "100000",
                        max = "100",
                        type = LimitType.REFILL,
                        interval = null
                    )
                )
            )
        )
    }
}
