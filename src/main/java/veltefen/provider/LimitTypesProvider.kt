package veltefen.provider

import ru.mw.velteFen.model.limits.LimitType

/**
 * Supplies a list of LimitType values. The empty and restricted implementations are chosen by
 * LimitTypesProviderFactory.
 */
interface LimitTypesProvider {
    val limitTypes: List<LimitType>
}
