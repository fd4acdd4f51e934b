/*
 * Declares what the cards screen must do for MyQiwiCardsPresenter: render MyQiwiCardsViewState and
 * open the screens the presenter picks. The nested action classes are events for the presenter;
 * every EventSource here emits its one value through Observable.just, so a single dispatch yields
 * one event.
 */
package ru.mw.cards.newlist.view

import app.single.EventSource
import app.single.UnitSingleProvider
import io.reactivex.Observable
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.cards.newlist.presenter.MyQiwiCardsPresenter
import ru.mw.cards.showcase.model.misc.ShowcaseOffer
import ru.mw.mvi.MviPresenter

interface MyQiwiCardsView : MviPresenter.MviView<MyQiwiCardsPresenter.MyQiwiCardsViewState> {

    class ActivateCardAction : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    /**
     * Takes any item able to supply analytics params; the fragment sends card and card-action taps
     * through it.
     */
    class AnalyticsEventAction(val item: AnalyticsParamsSource) : EventSource<AnalyticsParamsSource> {
        override fun events(): Observable<AnalyticsParamsSource> = Observable.just(item)
    }

    class ShowcaseCardAction(val item: ShowcaseOffer) : EventSource<ShowcaseOffer> {
        override fun events(): Observable<ShowcaseOffer> = Observable.just(item)
    }

    /**
     * Built on UnitSingleProvider instead of its own EventSource.
     */
    class QiwiMasterAction : UnitSingleProvider()

    class RefreshAction : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    fun openCardDetail(id: Long, name: String)
    fun openCardActivation()
    fun openWebMaster()
    fun openDeeplink(deeplink: String)
    fun openPremiumInfo()
    fun openPremium()
    fun openQvPremium()
}
