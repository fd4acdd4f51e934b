/*
 * Turns this module's limit model into the shared limits API model, one field and one enum at a
 * time. Amounts become strings, the optional interval is rebuilt only when present, and the
 * currency and limit type go through their own mapping functions.
 */
package ru.mw.velteFen.model.limits

import ru.mw.common.limits.api.dto.LimitForPersonDto

/**
 * The values of rest, max and spent become whatever toString gives for their types. A null
 * interval stays null; otherwise only its dateFrom and dateTill are copied.
 */
fun LimitDto.toCommonLimitForPersonDto() = LimitForPersonDto(
    currency = this.currency.toCommonCurrency(),
    rest = this.rest.toString(),
    max = this.max.toString(),
    spent = this.spent.toString(),
    interval = this.interval?.let { interval -> ru.mw.common.limits.api.dto.Interval(interval.dateFrom, interval.dateTill) },
    type = this.type.toCommonLimitType(),
)

/**
 * With no else branch, this when expression must name every LimitType constant, so adding one
 * stops compilation until it is mapped here.
 */
fun LimitType.toCommonLimitType(): ru.mw.common.limits.api.dto.LimitType = when (this) {
    LimitType.TURNOVER -> ru.mw.common.limits.api.dto.LimitType.TURNOVER
    LimitType.REFILL -> ru.mw.common.limits.api.dto.LimitType.REFILL
    LimitType.PAYMENTS_P2P -> ru.mw.common.limits.api.dto.LimitType.PAYMENTS_P2P
    LimitType.PAYMENTS_PROVIDER_INTERNATIONALS -> ru.mw.common.limits.api.dto.LimitType.PAYMENTS_PROVIDER_INTERNATIONALS
    LimitType.PAYMENTS_PROVIDER_PAYOUT -> ru.mw.common.limits.api.dto.LimitType.PAYMENTS_PROVIDER_PAYOUT
    LimitType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE -> ru.mw.common.limits.api.dto.LimitType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE
    LimitType.WITHDRAW_CASH -> ru.mw.common.limits.api.dto.LimitType.WITHDRAW_CASH
    LimitType.TURNOVER_DAILY -> ru.mw.common.limits.api.dto.LimitType.TURNOVER_DAILY
    LimitType.TURNOVER_MONTHLY -> ru.mw.common.limits.api.dto.LimitType.TURNOVER_MONTHLY
    LimitType.UNKNOWN -> ru.mw.common.limits.api.dto.LimitType.UNKNOWN
    LimitType.RESTRICTED_CASHLESS_WITHDRAWAL -> ru.mw.common.limits.api.dto.LimitType.RESTRICTED_CASHLESS_WITHDRAWAL
}
