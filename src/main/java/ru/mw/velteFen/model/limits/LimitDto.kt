/*
 * Jackson-mapped limit whose properties override those of BaseLimitDto and are passed to its
 * constructor, so both hold the same values.
 */
package ru.mw.velteFen.model.limits

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

data class LimitDto(
        @JsonProperty("currency")
        override val currency: Currency,
        @JsonProperty("rest")
        override val rest: BigDecimal,
        @JsonProperty("max")
        override val max: BigDecimal,
        @JsonProperty("spent")
        override val spent: BigDecimal,
        @JsonProperty("type")
        override val type: LimitType = LimitType.UNKNOWN,
        @JsonProperty("interval")
        override val interval: Interval?
) : BaseLimitDto(currency, rest, max, spent, type, interval)
