/*
 * Produces the flat row lists the balances screen renders. Each real entry is framed by a header,
 * a footer and small separators, and the whole list is padded with larger separators.
 */
package ru.mw.balances.presenter

import app.balance.diff.BalanceDiffable
import app.balance.diff.FixedDiffable
import app.balance.diff.OffersDiffable
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.objects.Balance
import ru.mw.utils.ui.adapters.Diffable

object BalancesListItems {
	/**
	 * Thirteen rows: four H12 separators around three header, fixed-content and footer skeleton
	 * groups.
	 */
	fun placeholderItems(): List<Diffable<*>> = listOf(
			SeparatorItem(SeparatorItem.SeparatorHeight.H12),
			StringKeyItem("header_placeholder"), FixedDiffable(), StringIdItem("footer_placeholder"),
			SeparatorItem(SeparatorItem.SeparatorHeight.H12),
			StringKeyItem("header_placeholder"), FixedDiffable(), StringIdItem("footer_placeholder"),
			SeparatorItem(SeparatorItem.SeparatorHeight.H12),
			StringKeyItem("header_placeholder"), FixedDiffable(), StringIdItem("footer_placeholder"),
			SeparatorItem(SeparatorItem.SeparatorHeight.H12)
	)
	
	
	fun itemsForBalances(balances: List<Balance>): List<Diffable<*>> {
		// Each balance expands to five rows through wrapItem, so two balances give ten rows.
		return balances.map { b -> wrapItem(BalanceDiffable(b)) }.flatten()
	}

	/**
	 * Two balances with offers give 1 + 10 + 5 + 1 = 17 rows. With no offers the offers block is
	 * dropped, which gives 12. All offers share a single block.
	 */
	fun combineItems(balances: List<Balance>, offers: List<OfferPojo>): List<Diffable<*>> {
		val items = ArrayList<Diffable<*>>()
		items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H12))
		items.addAll(itemsForBalances(balances))
		if (!offers.isEmpty()) {
			items.addAll(wrapItem(OffersDiffable(offers)))
		}
		items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H12))
		
		return items
	}
	
	
	fun wrapItem(item: Diffable<*>): List<Diffable<*>> = listOf(
			SeparatorItem(SeparatorItem.SeparatorHeight.H4),
			StringKeyItem("header_content"), item, StringIdItem("footer_content"),
			SeparatorItem(SeparatorItem.SeparatorHeight.H4))
}
