/*
 * A single list entry with no content: every FixedDiffable equals every other one, and its diff id
 * is always 1631.
 */
package app.balance.diff

import ru.mw.utils.ui.adapters.Diffable

class FixedDiffable : Diffable<Int> {

    override fun getDiffId() = 1631

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is FixedDiffable) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
