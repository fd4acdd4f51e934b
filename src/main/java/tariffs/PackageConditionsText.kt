package tariffs

import ru.mw.utils.ui.adapters.Diffable

/**
 * Text row; its diff id is the data-class toString, so two rows with equal text are treated as one
 * item.
 */
data class PackageConditionsText(val title: String) : Diffable<String> {

    override fun getDiffId() = toString()
}
