/*
 * Kinds of limit; UNKNOWN is the default type in LimitDto.
 */
package ru.mw.velteFen.model.limits

enum class LimitType {
    TURNOVER,
    REFILL,
    PAYMENTS_P2P,
    PAYMENTS_PROVIDER_INTERNATIONALS,
    PAYMENTS_PROVIDER_PAYOUT,
    PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE,
    WITHDRAW_CASH,
    TURNOVER_DAILY,
    TURNOVER_MONTHLY,
    RESTRICTED_CASHLESS_WITHDRAWAL,
    UNKNOWN // при парсинге
}
