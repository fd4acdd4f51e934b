/*
 * Event source that emits a single Unit to each subscriber and then completes.
 */
package app.single

import io.reactivex.Observable

abstract class UnitSingleProvider : EventSource<Unit> {
    override fun events(): Observable<Unit> = Observable.just(Unit)
}
