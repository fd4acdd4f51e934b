/*
 * Defines the balances view contract for the MVI presenter and its three user intents, each an
 * EventSource whose events() emits the one wrapped value and completes.
 */
package ru.mw.balances.view

import io.reactivex.Observable
import kotlin.Unit
import ru.mw.balances.presenter.BalancesViewState
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.mvi.MviPresenter
import ru.mw.objects.Balance
import app.single.EventSource

interface BalancesView : MviPresenter.MviView<BalancesViewState> {

    /**
     * Carries no data; Unit only signals that a refresh was requested.
     */
    class RefreshIntent : EventSource<kotlin.Unit> {
        override fun events(): Observable<kotlin.Unit> = Observable.just(Unit)
    }

    class BalanceSelectedIntent(private val balance: Balance) : EventSource<Balance> {
        override fun events(): Observable<Balance> = Observable.just(balance)
    }

    class OfferSelectedIntent(private val offerPojo: OfferPojo) : EventSource<OfferPojo> {
        override fun events(): Observable<OfferPojo> = Observable.just(offerPojo)
    }
}
