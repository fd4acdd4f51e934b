/*
 * Separator row whose diff id is its height, so separators of equal height share one id.
 */
package ru.mw.settings.view.holder

import ru.mw.cards.list.presenter.item.SeparatorItem

class SeparatorData(separatorHeight: SeparatorItem.SeparatorHeight) : SeparatorItem(separatorHeight) {

    override fun getDiffId(): Int {
        return this.height
    }
}
