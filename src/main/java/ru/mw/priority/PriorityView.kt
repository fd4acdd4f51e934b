/*
 * Declares the actions the priority presenter binds. Each wraps one Boolean and replays it as a
 * single-item Observable: ForceAction carries the load's force flag and EnableAction the requested
 * auto-renewal value.
 */
package ru.mw.priority

import io.reactivex.Observable
import ru.mw.mvi.MviPresenter.MviView
import app.single.EventSource

interface PriorityView : MviView<PriorityPresenter.ViewState.All> {
    class ForceAction(private val force: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> {
            return Observable.just(force)
        }
    }

    class EnableAction(private val isEnabled: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> {
            return Observable.just(isEnabled)
        }
    }
}
