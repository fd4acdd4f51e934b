/*
 * List item for the banks description text, identified by that text, so equal descriptions diff as
 * one item.
 */
package ru.mw.sbp.metomepull.view.holders

import ru.mw.utils.ui.adapters.Diffable

import sbp.R

class SbpBankDescriptionDiffable(val description: String) : Diffable<String> {
    public override fun getDiffId(): String {
        return description
    }

    companion object {

        val layoutRes = R.layout.item_sbp_banks_description
    }

}
