/*
 * Limit kinds used by LimitForPersonDto.type: turnover, refill, payment, cash-withdrawal variants,
 * and UNKNOWN.
 */
package ru.mw.common.limits.api.dto

enum class LimitType {
    TURNOVER, REFILL, PAYMENTS_P2P,
    PAYMENTS_PROVIDER_INTERNATIONALS,
    PAYMENTS_PROVIDER_PAYOUT,
    WITHDRAW_CASH,
    PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE,
    TURNOVER_DAILY,
    TURNOVER_MONTHLY,
    RESTRICTED_CASHLESS_WITHDRAWAL,
    UNKNOWN
}
