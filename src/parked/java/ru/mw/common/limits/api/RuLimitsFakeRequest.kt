package ru.mw.common.limits.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.fake.FakeRequest
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType
import kotlin.random.Random

/**
 * Fake reply with four RUB limits under "RU". Only the P2P entry uses the given limit as its
 * balance.
 */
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
                        balance = limit.toString(),
                        min = "100000",
                        max = "100",
                        limitType = LimitType.PAYMENTS_P2P,
                        cardAlias = null
                    ),
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        balance = Random(0).nextDouble(limit + 1, limit + 10000).toString(),
                        min = "100000",
                        max = "100",
                        limitType = LimitType.PAYMENTS_PROVIDER_PAYOUT,
                        cardAlias = null
                    ),
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        balance = Random(0).nextDouble(limit + 1, limit + 10000).toString(),
                        min = "100000",
                        max = "100",
                        limitType = LimitType.TURNOVER,
                        cardAlias = null
                    ),
                    LimitForPersonDto(
                        currency = Currency.RUB,
                        balance = Random(0).nextDouble(limit + 1, limit + 10000).toString(),
                        min = "100000",
                        max = "100",
                        limitType = LimitType.REFILL,
                        cardAlias = null
                    )
                )
            )
        )
    }
}
