/*
 * Event source that emits the constructor-supplied value once and then completes.
 */
package app.single

import io.reactivex.Observable

abstract class ValueSingleProvider<T>(private val data: T) : EventSource<T> {
    override fun events(): Observable<T> = Observable.just(data)
}
