/*
 * Pairs a chip value with a selected flag for diffed lists.
 */
package ru.mw.credit.claim.utils

import ru.mw.utils.ui.adapters.Diffable

data class ClaimChipViewData<out T>(
    val data: T,
    val selected: Boolean = false
) : Diffable<String> {
    /**
     * The id joins value and flag, so data "A" selected gives "Atrue" and toggling selection
     * changes the id.
     */
    override fun getDiffId(): String {
        return "$data$selected"
    }
}
