/*
 * Turns a choice field into adapter rows: an H20 separator first, then each option as a chip
 * followed by an H8 separator.
 */
package ru.mw.credit.claim.utils

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.HorizontalSeparatorItem
import ru.mw.utils.ui.adapters.Diffable

fun <T> Field.ChoiceField<T>.buildFieldItems(): List<Diffable<*>> {
    val list = mutableListOf<Diffable<*>>()
    list.add(HorizontalSeparatorItem(SeparatorItem.SeparatorHeight.H20))
    options.forEach {
        // An option is marked selected when it equals the field's current value. With two options
        // and the value equal to the second, the rows are separator, chip(false), separator,
        // chip(true), separator.
        list.add(
            ClaimChipViewData(
                it,
                value == it
            )
        )
        list.add(HorizontalSeparatorItem(SeparatorItem.SeparatorHeight.H8))
    }
    return list
}
