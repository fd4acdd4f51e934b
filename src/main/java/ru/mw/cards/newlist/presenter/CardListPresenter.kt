/*
 * Presents the card screen as one RxJava 2 stream of Diffable items, plus a separate error stream.
 * Cards and offers come from RxJava 1 sources converted with RxJavaInterop, and each stream starts
 * with placeholder items. combineLatest then merges the latest list from each side through
 * CardsCombiner. Because of the placeholders, the first combined list is emitted without waiting
 * for either load.
 */
package ru.mw.cards.newlist.presenter

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import premium.PackageRepository

import ru.mw.R
import ru.mw.cards.list.model.CardListModel
import ru.mw.cards.list.presenter.interactor.CardItemMapper
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.FixedIdItem
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.presenter.item.StringValueItem
import ru.mw.cards.showcase.model.misc.OffersState
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.AppHolder

class CardListPresenter(private val cardListModel: CardListModel, private val showcaseCardModel: PackageRepository) {
    /**
     * loadShowcaseCards pushes fetch errors here. As a PublishSubject, it drops any error emitted
     * before allErrors has a subscriber.
     */
    private val errors = PublishSubject.create<Throwable>()

    /**
     * This is built during construction, so errors must be declared above it. Each presenter calls
     * getInteractor, loadCards and fetchPackages once here.
     */
    private val cardsWithShowcase = Observable.combineLatest(loadCards(cardListModel.getInteractor()), loadShowcaseCards(), CardsCombiner())

    val cards: Observable<List<Diffable<Any>>> get() = cardsWithShowcase

    val allErrors: Observable<Throwable> = errors.mergeWith(getCardsListErrorPipe())

    private fun getCardsListErrorPipe(): Observable<Throwable> {
        return RxJavaInterop.toV2Observable(
            cardListModel.errors.flatMap {
                // Null items from the RxJava 1 error stream are dropped, because RxJava 2 does not
                // allow null emissions.
                if (it != null) rx.Observable.just(it) else rx.Observable.empty<Throwable>()
            }
        )
    }

    /**
     * The 25 ms debounce lets only the last list of a quick burst through. For example, if offers
     * arrive within 25 ms of the placeholders, the placeholders never reach combineLatest.
     */
    private fun loadShowcaseCards(): Observable<List<Diffable<Any>>> {
        return RxJavaInterop.toV2Observable(showcaseCardModel.fetchPackages())
                .flatMap { pack ->
                    if (pack.error != null) {
                        // ошибка уходит в общий поток ошибок, витрина ничего не отдаёт
                        errors.onNext(pack.error)
                        // This completes without items, so a failed pack adds no showcase list and
                        // the previous list stays in place.
                        Observable.just(Unit).ignoreElements().toObservable<OffersState>()
                    } else {
                        Observable.just(pack)
                    }
                }
                .map(::buildShowcaseItems)
                .startWith(showcaseLoadingPlaceholders())
                .debounce(25L, TimeUnit.MILLISECONDS)
    }

    /**
     * Each loaded card list is rebuilt in full by buildQiwiAndMfoCards.
     */
    private fun loadCards(cardConverter: CardItemMapper = CardItemMapper()): Observable<List<Diffable<Any>>> {
        return RxJavaInterop.toV2Observable(cardListModel.loadCards())
                .map { buildQiwiAndMfoCards(it, cardConverter) }
                .startWith(qiwiCardsPlaceholders())
    }

    private fun qiwiCardsPlaceholders(): List<Diffable<Any>> {
        return listOf(StringKeyItem(HEADER_PLACEHOLDER),
                FooterItem(),
                FooterItem(),
                FooterItem(),
                FooterItem(),
                StringIdItem(FOOTER_PLACEHOLDER))
    }

    private fun showcaseLoadingPlaceholders(): List<Diffable<Any>> {
        return listOf(StringValueItem(AppHolder.getApplication().resources.getString(R.string.cards_order_qiwi_card)),
                SeparatorItem(SeparatorItem.SeparatorHeight.H4),
                FixedIdItem(),
                FixedIdItem(),
                FixedIdItem(),
                FixedIdItem(),
                FixedIdItem(),
                FixedIdItem(),
                FixedIdItem())
    }

    fun clear() {
        cardListModel.hideLoading()
        showcaseCardModel.publishSource()
    }

    private class CardsCombiner : BiFunction<List<Diffable<Any>>, List<Diffable<Any>>, List<Diffable<Any>>> {
        /**
         * Order of the combined list: cards, then an ACTIVATE_CARD action framed by the content
         * header and footer keys, then the offers. Separators of height 20, 8, 24 and 20 go around
         * and between these parts.
         */
        override fun apply(cards: List<Diffable<Any>>, showcaseCards: List<Diffable<Any>>): List<Diffable<Any>> {
            val list = ArrayList<Diffable<Any>>()
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
            list.addAll(cards)
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H8))
            list.add(StringKeyItem(HEADER_CONTENT))
            list.add(CardActionItem(CardActionItem.CardAction.ACTIVATE_CARD, null))
            list.add(StringIdItem(FOOTER_CONTENT))
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H24))
            list.addAll(showcaseCards)
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
            return list
        }

    }
}
