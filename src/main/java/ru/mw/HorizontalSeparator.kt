/*
 * Defines a list item for a horizontal separator whose diff id is the string form of its height.
 */
package ru.mw

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.utils.ui.adapters.Diffable

data class HorizontalSeparator(val width: SeparatorItem.SeparatorHeight) : Diffable<String> {

    override fun getDiffId(): String = width.toString()
}
