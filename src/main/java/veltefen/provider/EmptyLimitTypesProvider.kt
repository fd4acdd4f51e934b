package veltefen.provider

import ru.mw.velteFen.model.limits.LimitType

/**
 * A LimitTypesProvider with no limit types, returned by the factory's default path.
 */
class EmptyLimitTypesProvider : LimitTypesProvider {
    override val limitTypes: List<LimitType> get() = emptyList()
}
