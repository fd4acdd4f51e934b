/*
 * A plain-text suggestion whose text is its diff id, so two rows with equal text are treated as
 * the same item.
 */
package suggest2

import ru.mw.utils.ui.adapters.Diffable

data class SuggestSimpleText(val text: String): Diffable<String> {

    override fun getDiffId(): String = text
}
