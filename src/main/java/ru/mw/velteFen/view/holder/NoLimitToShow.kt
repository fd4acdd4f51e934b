/*
 * Empty-state list item with a title, subtitle and button text, identified for diffing by their
 * combined hash.
 */
package ru.mw.velteFen.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class NoLimitToShow(
        val title: String,
        val subTitle: String,
        val buttonText: String) : Diffable<Int> {
    override fun getDiffId(): Int {
        return hashCode()
    }
}
