/*
 * Declares the replenishment view contract for ReplenishViewState, with a nested event source that
 * emits a single Unit.
 */
package ru.mw.replenishment

import app.replenish.model.ReplenishViewState
import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter

interface ReplenishView : MviPresenter.MviView<ReplenishViewState> {
    class UnitProvider : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just<Unit>(Unit)
    }
}
