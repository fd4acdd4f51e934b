package veltefen.provider

import ru.mw.velteFen.model.limits.LimitType

/**
 * Returns exactly one limit type, RESTRICTED_CASHLESS_WITHDRAWAL, as a new list on each read.
 */
class RestrictedLimitTypesProvider : LimitTypesProvider {
    override val limitTypes: List<LimitType> get() = listOf(LimitType.RESTRICTED_CASHLESS_WITHDRAWAL)
}
