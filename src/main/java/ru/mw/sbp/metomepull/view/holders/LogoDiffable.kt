/*
 * Logo row list item with no data; its diff id is its default object hash code.
 */
package ru.mw.sbp.metomepull.view.holders

import ru.mw.utils.ui.adapters.Diffable

import sbp.R

class LogoDiffable : Diffable<Int> {
    public override fun getDiffId(): Int {
        return hashCode()
    }

    companion object {

        val layoutRes = R.layout.item_sbp_logo
    }
}
