package ru.mw.cards.webmaster.view

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import app.webmaster.state.WebMasterViewState
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.ordering.dto.CardOffers
import ru.mw.mvi.MviPresenter

/**
 * The web master screen: WebMasterFragment shows it, WebMasterPresenter drives it with the events
 * below, each bound to one use case or view call.
 */
interface WebMasterView : MviPresenter.MviView<WebMasterViewState> {

    /** A tapped card offer row. */
    class ItemSupplier(item: CardListItem) : ValueSingleProvider<CardListItem>(item)

    /** Card offers to show. */
    class CardOffersSupplier(offers: List<CardOffers>) : ValueSingleProvider<List<CardOffers>>(offers)

    class UnitSupplier : UnitSingleProvider()

    /** Reloads the bonus info (pull-to-refresh and the error screen's retry). */
    class ShowErrorAction : UnitSingleProvider()

    /** Asks for the package's terms page. */
    class ShowLoadingAction : UnitSingleProvider()

    /** Starts the package flow; onStart and the share-link button send it. */
    class HideLoadingAction : UnitSingleProvider()

    /** The order-card button. */
    class ItemSingleSupplier(item: CardActionItem) : ValueSingleProvider<CardActionItem>(item)

    fun showCardOffer(cardId: Long, name: String)

    fun showLoading()

    fun showUrl(url: String)

    fun showMessage(url: String)

    fun showCardOffers(offers: List<CardOffers>)
}
