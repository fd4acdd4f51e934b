/*
 * Spacer list item whose diff id is the hash of spaceInDP alone.
 */
package ru.mw.velteFen.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class LimitSeparatorData(val spaceInDP: Int) : Diffable<Int> {
    override fun getDiffId(): Int {
        return hashCode()
    }
}
