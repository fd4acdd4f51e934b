/*
 * Returns a new list with one separator between each pair of neighbours, so [A, B, C] becomes [A,
 * S, B, S, C]. Each separator is a fresh separatorCreator call, a SpacerLargeItem by default.
 */
package ru.mw.utils

import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.utils.ui.adapters.Diffable

fun insertSeparators(list: List<Diffable<Any>>, separatorCreator: () -> Diffable<Any> = { SpacerLargeItem() }): MutableList<Diffable<Any>> {
    val separatorList = mutableListOf<Diffable<Any>>()
    list.forEachIndexed { index, diffable ->
        separatorList.add(diffable)
        if (index != list.size - 1) {
            separatorList.add(separatorCreator())
        }
    }
    return separatorList
}
