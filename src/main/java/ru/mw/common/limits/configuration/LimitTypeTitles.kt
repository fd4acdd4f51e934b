package ru.mw.common.limits.configuration

import ru.mw.common.limits.api.dto.LimitType

// Display title for a limit type; only the daily and monthly turnover limits are supported.
fun LimitType.limitTypeTitle() = when (this) {
    LimitType.TURNOVER_DAILY -> "Суточный лимит"
    LimitType.TURNOVER_MONTHLY -> "Месячный лимит"
    else -> {
        // Any other limit type fails here at runtime, not at compile time.
        throw IllegalArgumentException("Unknown limit type: $this")
    }
}
