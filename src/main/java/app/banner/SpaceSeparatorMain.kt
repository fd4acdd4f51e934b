/*
 * Adapts a SeparatorItem into a Diffable item keyed by its height.
 */
package app.banner

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight
import ru.mw.utils.ui.adapters.Diffable

data class SpaceSeparatorMain(private val _separatorHeight: SeparatorHeight) : SeparatorItem(_separatorHeight), Diffable<Any> {
    /**
     * Separators of equal height share an id.
     */
    override fun getDiffId(): Any {
        return height
    }
}
