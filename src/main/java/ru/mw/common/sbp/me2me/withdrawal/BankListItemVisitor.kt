/*
 * Declares one visit overload for each row kind in the bank list, so that a BankListItem's accept
 * can send each row to its matching handler without type checks.
 */
package ru.mw.common.sbp.me2me.withdrawal

import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.DescriptionText
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.Loader
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.NotFoundBanksText
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.Placeholder
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.Separator2

/**
 * Implementers must handle all six row kinds, and a new row kind needs a new overload here.
 */
interface BankListItemVisitor {

    fun visit(bank: SbpMember)

    fun visit(separator: Separator2)

    fun visit(loader: Loader)

    fun visit(placeholder: Placeholder)

    fun visit(text: NotFoundBanksText)

    fun visit(text: DescriptionText)
}
