package tariffs

import ru.mw.utils.ui.adapters.Diffable

/**
 * Title row; its diff id is toString, so titles with equal text count as the same item.
 */
data class PackageConditionsTitle(val title: String) : Diffable<String> {

    override fun getDiffId() = toString()
}
