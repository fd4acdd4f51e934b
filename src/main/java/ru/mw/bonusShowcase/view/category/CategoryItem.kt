/*
 * Row model for one category; because the diff id is its hash, toggling checked changes its
 * identity.
 */
package ru.mw.bonusShowcase.view.category

import ru.mw.bonusShowcase.api.model.BonusCategoryDto
import ru.mw.utils.ui.adapters.Diffable

data class CategoryItem(val category: BonusCategoryDto, val checked: Boolean) : Diffable<Int> {
    override fun getDiffId(): Int = this.hashCode()
}
