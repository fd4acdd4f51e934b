/*
 * List item for the bank-not-found row; two items with equal text count as the same item.
 */
package ru.mw.sbp.metomepull.view.holders

import ru.mw.utils.ui.adapters.Diffable

import sbp.R

class NotFoundDiffable(val text: String) : Diffable<String> {

    public override fun getDiffId(): String {
        return text
    }

    companion object {

        val layoutRes = R.layout.item_sbp_banks_not_found
    }
}
