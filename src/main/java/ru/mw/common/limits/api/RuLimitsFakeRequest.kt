/*
 * Supplies a canned RUB limits response under the "RU" key with four entries: P2P payments,
 * provider payouts, turnover and refill. The P2P entry's rest equals the constructor limit, the
 * other three get a value above it, and the delay is handed on to FakeRequest.
 */
package ru.mw.common.limits.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.fake.FakeRequest
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType
import kotlin.random.Random

class RuLimitsFakeRequest(
    private val limit: Double,
    delay: Long = 1000L
) : FakeRequest<GetLimitsForPersonResponse>(delay) {

    override suspend fun callResponse(): GetLimitsForPersonResponse {
        return GetLimitsForPersonResponse(
            mapOf(
                "RU" to listOf(
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        rest = limit.toString(),
                        spent = "100000",
                        max = "100",
                        type = LimitType.PAYMENTS_P2P,
                        interval = null
                    ),
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        rest = Random(0).nextDouble(limit + 1, limit + 10000).toString(),
                        spent = "100000",
                        max = "100",
                        type = LimitType.PAYMENTS_PROVIDER_PAYOUT,
                        interval = null
                    ),
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        rest = Random(0).nextDouble(limit + 1, limit + 10000).toString(),
                        spent = "100000",
                        max = "100",
                        type = LimitType.TURNOVER,
                        interval = null
                    ),
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        rest = Random(0).nextDouble(limit + 1, limit + 10000).toString(),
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
