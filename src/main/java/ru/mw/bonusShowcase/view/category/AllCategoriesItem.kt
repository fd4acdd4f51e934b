/*
 * Row model for the entry that clears the category filter; its diff id is its own hash code.
 */
package ru.mw.bonusShowcase.view.category

import ru.mw.utils.ui.adapters.Diffable

data class AllCategoriesItem(val checked: Boolean, val title: String = "\u0412\u0441\u0435") : Diffable<Int> {

    override fun getDiffId(): Int = this.hashCode()
}
