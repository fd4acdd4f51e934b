/*
 * Counts two items' contents as unchanged when their hashCode values are equal.
 */
package ru.mw.sbp.view

import ru.mw.utils.ui.adapters.Diffable

object SameDiffHashComparator : (Diffable<*>, Diffable<*>) -> Boolean {
    override fun invoke(old: Diffable<*>, new: Diffable<*>): Boolean = old.hashCode() == new.hashCode()
}
