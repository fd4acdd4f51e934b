/*
 * Mapping helpers that turn card DTOs and showcase offers into the flat Diffable lists the card
 * screen renders. buildQiwiAndMfoCards splits cards by alias category and builds each group with
 * buildCardsSection. Each section brackets status-filtered cards between header and footer marker
 * items. buildShowcaseItems puts a localized title and a separator in front of the offer items.
 */
package ru.mw.cards.newlist.presenter

import java.util.ArrayList

import ru.mw.R
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.presenter.interactor.CardItemMapper
import ru.mw.cards.list.presenter.interactor.FilterableCardList
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerSmallItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.presenter.item.StringValueItem
import ru.mw.cards.showcase.model.misc.OffersState
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.AppHolder
import ru.mw.utils.insertSeparators

/**
 * Keys for the marker items that open and close a section. The presenter uses the placeholder pair
 * while loading and the content pair for loaded cards, and it also reuses the content pair around
 * its activation action.
 */
internal const val HEADER_CONTENT: String = "header_content"
internal const val FOOTER_CONTENT: String = "footer_content"
internal const val HEADER_PLACEHOLDER: String = "header_placeholder"
internal const val FOOTER_PLACEHOLDER: String = "footer_placeholder"
internal const val HEADER_MASTER: String = "header_master"
internal const val FOOTER_MASTER: String = "footer_master"

/**
 * Секция карт: сначала отправленные и активные, затем заблокированные.
 */
fun buildCardsSection(cards: List<QvcCardEntry>, cardConverter: CardItemMapper = CardItemMapper()): List<Diffable<Any>> {
    // An empty input produces no header or footer, so an empty category adds nothing to the
    // screen.
    if (cards.isEmpty()) {
        return emptyList()
    }
    val list = ArrayList<Diffable<Any>>()
    val cardListReducer = FilterableCardList()
    cardListReducer.replaceItems(cards)
    list.add(StringKeyItem(HEADER_CONTENT))
    // The first block takes sent, expiring-soon and active cards, in that filter's order. Blocked
    // cards follow in their own block.
    val sentCards = cardListReducer.filterByStatus("SENDED", "STATUS_EXPIRE_SOON", FilterableCardList.STATUS_ACTIVE)
    val sentCardsWithSeparators = insertSeparators(sentCards.map(cardConverter::toItem))
    list.addAll(sentCardsWithSeparators)

    val blockedCards = cardListReducer.filterByStatus(FilterableCardList.STATUS_BLOCKED)
    if (blockedCards.isNotEmpty()) {
        // The small spacer appears only when the first block has items, so a section holding only
        // blocked cards starts right after the header.
        if (sentCardsWithSeparators.isNotEmpty()) {
            list.add(SpacerSmallItem())
        }
        val blockedCardsWithSpacers = insertSeparators(cardListReducer.filterByStatus(FilterableCardList.STATUS_BLOCKED).map(cardConverter::toItem))
        list.addAll(blockedCardsWithSpacers)
    }

    list.add(StringIdItem(FOOTER_CONTENT))
    return list
}

/**
 * Карты QIWI, затем отдельной секцией карты типов 1 и 2.
 */
fun buildQiwiAndMfoCards(cards: List<QvcCardEntry>, cardConverter: CardItemMapper = CardItemMapper()): List<Diffable<Any>> {
    val list = ArrayList<Diffable<Any>>()
    val cardListReducer = FilterableCardList()
    cardListReducer.replaceItems(cards)
    val qiwiCards = cardListReducer.filterByAliasCategory(FilterableCardList.CATEGORY_OTHER)
    list.addAll(buildCardsSection(qiwiCards, cardConverter))
    // Categories 1 and 2 form a second section below an 8-height separator. Both are skipped when
    // neither category has cards.
    val ruslomAndMfoCards = cardListReducer.filterByAliasCategory(1, 2)
    if (ruslomAndMfoCards.isNotEmpty()) {
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H8))
        list.addAll(buildCardsSection(ruslomAndMfoCards, cardConverter))
    }
    return list
}

fun buildShowcaseItems(showcaseCardPack: OffersState): List<Diffable<Any>> {
    val list = ArrayList<Diffable<Any>>()
    list.add(StringValueItem(AppHolder.getApplication().resources.getString(R.string.cards_order_qiwi_card)))
    list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H4))
    // Offer items follow the values iteration order of the items map.
    list.addAll(showcaseCardPack.items.values)
    return list
}
