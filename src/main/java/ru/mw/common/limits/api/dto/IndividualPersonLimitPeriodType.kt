/*
 * Enumerates two turnover period kinds: daily and monthly.
 */
package ru.mw.common.limits.api.dto

enum class IndividualPersonLimitPeriodType {
    TURNOVER_DAILY,
    TURNOVER_MONTHLY
}
