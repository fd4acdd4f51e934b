/*
 * Offer row. Diffing keys on the title, so two offers with equal titles count as one item.
 */
package ru.mw.bonusShowcase.presenter

import ru.mw.utils.ui.adapters.Diffable

data class BonusItem(val title : String,
                     val description : String?,
                     val imageUrl : String,
                     val url : String) : Diffable<String> {

    override fun getDiffId() = title
}
