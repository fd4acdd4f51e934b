/*
 * Turns a stream of card ids into card states. For each id, it filters the model's card details
 * stream down to the matching card, maps that card to a list item using the master subtitle
 * formatter, and wraps it in a one-item CardState. The RxJava 1 details stream is bridged to
 * RxJava 2 so it can feed switchMap.
 */
package app.statement

import cards.list.state.ListState
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.cards.list.model.CardItem
import ru.mw.cards.list.model.CardListModel
import ru.mw.cards.list.presenter.interactor.CardItemMapper
import ru.mw.cards.list.presenter.interactor.MasterSubtitleBuilder
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.exchange.usecase.UseCase
import rx.functions.Func1

class CardDetailsLoader(private val cardListModel: CardListModel) :
    UseCase<Long, ListState.CardState>() {

    private val cardConverter: CardItemMapper = CardItemMapper()
        .setFormatter(MasterSubtitleBuilder())

    override fun execute(input: Observable<Long>): Observable<ListState.CardState> {
        // switchMap drops the previous card's subscription when a new id arrives, so only the
        // latest id produces states.
        return input.switchMap { loadCard(this, it) }
    }

    companion object {

        private fun cardIdFilter(cardId: Long): Func1<CardItem, Boolean> = Func1 { item ->
            matchesCardId(
                cardId,
                item
            )
        }

        private fun loadCard(loader: CardDetailsLoader, id: Long): ObservableSource<ListState.CardState> =
            RxJavaInterop.toV2Observable(
                loader.cardListModel.details.filter(cardIdFilter(id))
            )
                .map { convertCard(loader, it) }
                .map { wrapCardItems(it) }

        private fun matchesCardId(cardId: Long, fullCardDetailInfo: CardItem): Boolean {
            val id = fullCardDetailInfo.card.qvx?.id
            // Cards with no qvx id never match, so such items are skipped instead of failing.
            return id != null && id == cardId
        }

        private fun convertCard(loader: CardDetailsLoader, item: CardItem) =
            loader.cardConverter.toItem(item.card)

        private fun wrapCardItems(item: CardListItem): ListState.CardState =
            ListState.CardState(ListState.CardState.CardItems().apply { add(item) })

    }
}
