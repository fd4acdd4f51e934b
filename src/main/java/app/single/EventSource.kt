package app.single

import io.reactivex.Observable

/**
 * A source of view events: each call of events() gives the values that this source emits.
 */
interface EventSource<T> {
    fun events(): Observable<T>
}
