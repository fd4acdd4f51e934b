/*
 * Turns a view model's mixed bank list into adapter items with a visitor: each list entry calls
 * back the visit overload for its own type, and that overload appends one matching item.
 */
package ru.mw.sbp.metomepull.view

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.sbp.me2me.withdrawal.BankListItem
import ru.mw.common.sbp.me2me.withdrawal.BankListItemVisitor
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel
import ru.mw.common.sbp.me2me.withdrawal.SbpMember
import ru.mw.sbp.metomepull.view.holders.LogoDiffable
import ru.mw.sbp.metomepull.view.holders.NotFoundDiffable
import ru.mw.sbp.metomepull.view.holders.PlaceholderDiffable
import ru.mw.sbp.metomepull.view.holders.SbpBankDescriptionDiffable
import ru.mw.utils.ui.adapters.Diffable

class BanksItemsMapper(
    private val listItems: List<BankListItem>
    ) : BankListItemVisitor {

    private val mappedItems = ArrayList<Diffable<*>>()

    /**
     * Items come out in the order of listItems, one per entry. The result is the same list the
     * visits fill, so a second call appends every item again after the first set.
     */
    fun buildItems(): List<Diffable<*>> {
        for(item in listItems) {
            item.accept(this)
        }
        return mappedItems
    }

    override fun visit(sbpMember: SbpMember) {
        mappedItems.add(sbpMember.toHolderItem())
    }

    override fun visit(descriptionText: SbpMe2MePullBanksViewModel.DescriptionText) {
        mappedItems.add(SbpBankDescriptionDiffable(descriptionText.description))
    }

    override fun visit(notFoundBanksText: SbpMe2MePullBanksViewModel.NotFoundBanksText) {
        mappedItems.add(NotFoundDiffable(notFoundBanksText.text))
    }

    /**
     * A Loader entry becomes a logo item, not a loading item.
     */
    override fun visit(sbpLogo: SbpMe2MePullBanksViewModel.Loader) {
        mappedItems.add(LogoDiffable())
    }

    override fun visit(separator: SbpMe2MePullBanksViewModel.Separator2) {
        // The separator keeps the height the view model set.
        mappedItems.add(SeparatorItem.from(separator.height))
    }

    override fun visit(placeholder: SbpMe2MePullBanksViewModel.Placeholder) {
        mappedItems.add(PlaceholderDiffable())
    }
}
