/*
 * Sealed family of one-shot event sources, each emitting one value and then completing. DateSource
 * emits its stored date string and the rest emit Unit, so they differ only by class, which is what
 * a class-keyed bindAction tells apart.
 */
package ru.mw.identification.boost.presenter

import app.single.EventSource
import io.reactivex.Observable

sealed class ValueSource<T : Any> : EventSource<T> {

    class DateSource(val date: String) : ValueSource<String>() {
        override fun events(): Observable<String> = Observable.just(date)
    }

    class ReloadSource() : ValueSource<Unit>() {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class InitialSource : ValueSource<Unit>() {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class StartSource : ValueSource<Unit>() {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class RetrySource : ValueSource<Unit>() {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class RefreshSource : ValueSource<Unit>() {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }
}
