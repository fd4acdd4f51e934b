/*
 * Common fields of a limit: currency, remaining, maximum and spent amounts, type and optional
 * interval.
 */
package ru.mw.velteFen.model.limits

import java.math.BigDecimal

abstract class BaseLimitDto(
        open val currency: Currency,
        open val rest: BigDecimal,
        open val max: BigDecimal,
        open val spent: BigDecimal,
        open val type: LimitType,
        open val interval: Interval?
)
