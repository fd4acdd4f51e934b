/*
 * Counts two list entries as the same item when their diffId values are equal.
 */
package ru.mw.sbp.view

import ru.mw.utils.ui.adapters.Diffable

object SameDiffIdComparator : (Diffable<*>, Diffable<*>) -> Boolean {
    override fun invoke(old: Diffable<*>, new: Diffable<*>): Boolean = old.diffId == new.diffId
}
