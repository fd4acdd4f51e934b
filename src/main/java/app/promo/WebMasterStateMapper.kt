/*
 * Builds the package-screen state for an active package from the cards state. The cards status
 * picks the item list and the loading and error values. The list is then given to the promo
 * decorator together with the subscription result, and the decorated list becomes the items of a
 * new PackageActive state. buildItems fixes the order of the frame items around the cards.
 */
package app.promo

import app.webmaster.state.ErrorState
import app.webmaster.state.LoadingState
import app.webmaster.state.PackageState
import app.webmaster.state.WebMasterViewState
import master.promo.PromoDecorator
import masterref.MasterRefItems
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.presenter.interactor.CardItemMapper
import ru.mw.cards.list.presenter.interactor.DefaultSubtitleBuilder
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.newlist.presenter.buildCardsSection
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import webmaster.WebMasterCardsState

class WebMasterStateMapper {
    companion object {

        /**
         * Builds an intermediate state first, then rebuilds it around the decorated list, keeping
         * its loading and error values.
         */
        fun toScreenState(masterApiPromo: PromoDecorator, masterRefButton: MasterRefItems, state: WebMasterCardsState, vasSubscription: PackageResult<VasSubscriptionDto>): WebMasterViewState {
            val vs = when(state.status) {

                WebMasterCardsState.WebMasterCardsStatus.Idle -> {

                    // In Idle, a null or empty card list shows placeholders inside the frame. For
                    // example, zero cards gives a header key, four FooterItems and a footer id in
                    // place of cards.
                    val cards = if (state.cards.isNullOrEmpty()) placeholderItems() else convertCards(state.cards!!)

                    WebMasterViewState(
                            PackageState.PackageActive(buildItems(cards, masterRefButton)),
                            LoadingState.Loading,
                            null
                    )
                }
                // In Loading and ERROR, a null card list becomes empty, so only the frame items
                // are shown, without placeholders.
                WebMasterCardsState.WebMasterCardsStatus.Loading -> {

                    WebMasterViewState(
                            PackageState.PackageActive(buildItems(convertCards(state.cards ?: listOf()), masterRefButton)),
                            null,
                            null
                    )
                }
                is WebMasterCardsState.WebMasterCardsStatus.ERROR -> {

                    val error = (state.status as WebMasterCardsState.WebMasterCardsStatus.ERROR).throwable

                    WebMasterViewState(
                            PackageState.PackageActive(buildItems(convertCards(state.cards ?: listOf()), masterRefButton)),
                            null,
                            ErrorState.Error(error)
                    )
                }
            }

            // The item list built above is read back from vs and cast to the decorator's parameter
            // type.
            val list = masterApiPromo.decorate(vs.packageState?.data as List<Diffable<*>>, vasSubscription)
            return WebMasterViewState(
                    PackageState.PackageActive(list),
                    vs.loading,
                    vs.error
            )
        }

        fun placeholderItems(): List<Diffable<Any>> {
            return listOf(
                    StringKeyItem("header_placeholder"),
                    FooterItem(),
                    FooterItem(),
                    FooterItem(),
                    FooterItem(),
                    StringIdItem("footer_placeholder")
            )
        }

        /**
         * Appends items in a fixed order: separator H24, header key, order-webmaster-card action,
         * footer id, referral items, separator H8, cards, separator H24. For example, two cards
         * and one referral item give nine entries.
         */
        fun buildItems(cards: List<Diffable<Any>>, masterRefButton: MasterRefItems): List<Diffable<Any>> {
            val list = mutableListOf<Diffable<Any>>()
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H24))
            list.add(StringKeyItem("header_content"))
            list.add(CardActionItem(CardActionItem.CardAction.ORDER_WEBMASTER_CARD, null))
            list.add(StringIdItem("footer_content"))
            list.addAll(masterRefButton.getItems())
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H8))
            list.addAll(cards)
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H24))
            return list
        }

        /**
         * Each call creates a new CardItemMapper with the default subtitle formatter and passes it
         * to buildCardsSection.
         */
        private fun convertCards(cards: List<QvcCardEntry>): List<Diffable<Any>> {
            val mapper = CardItemMapper().setFormatter(DefaultSubtitleBuilder())
            return buildCardsSection(cards, mapper)
        }
    }
}
