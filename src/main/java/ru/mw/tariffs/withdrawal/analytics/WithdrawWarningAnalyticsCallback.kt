/*
 * Carries the formatted remaining amount and an optional subtitle to the warning analytics
 * callbacks.
 */
package ru.mw.tariffs.withdrawal.analytics

data class WithdrawWarningAnalyticsCallback (
    val rest: String,
    val subtitle: String? = null
)
