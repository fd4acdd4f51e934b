package app.single

import io.reactivex.Observable

/**
 * Subclasses get a stream that emits Unit once, then completes.
 */
abstract class UnitSingleProvider : EventSource<Unit> {
    override fun getSingle(): Observable<Unit> = Observable.just(Unit)
}
