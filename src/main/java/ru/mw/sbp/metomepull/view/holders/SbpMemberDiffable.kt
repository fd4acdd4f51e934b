/*
 * Bank row item whose diff id joins bankId with the state's string form, so a change of state
 * gives a new id.
 */
package ru.mw.sbp.metomepull.view.holders

import ru.mw.common.sbp.me2me.withdrawal.BankCheckState
import ru.mw.utils.ui.adapters.Diffable

data class SbpMemberDiffable(
        val bankId: String,
        val bankName: String,
        val logoUrl: String?,
        val state: BankCheckState
) : Diffable<String> {

    public override fun getDiffId(): String {
        return bankId + state
    }

}
