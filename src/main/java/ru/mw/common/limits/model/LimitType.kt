/*
 * Lists the seven limit kinds that a per-person limit records in its type field.
 */
package ru.mw.common.limits.model

enum class LimitType {
    TURNOVER,
    REFILL,
    PAYMENTS_P2P,
    PAYMENTS_PROVIDER_INTERNATIONALS,
    PAYMENTS_PROVIDER_PAYOUT,
    WITHDRAW_CASH,
    PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE;
}
