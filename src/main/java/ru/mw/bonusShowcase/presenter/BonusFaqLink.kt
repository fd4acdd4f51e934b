/*
 * FAQ link row. Its diff id is constant, so diffing treats every link as the same item.
 */
package ru.mw.bonusShowcase.presenter

import ru.mw.utils.ui.adapters.Diffable

data class BonusFaqLink(val title : String) : Diffable<String> {

    override fun getDiffId() : String = "BonusFaqLink"
}
