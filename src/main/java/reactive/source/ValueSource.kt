/*
 * One-method contract that delivers values of T as an Observable.
 */
package reactive.source

import io.reactivex.Observable

/**
 * Поставщик значений
 */

interface ValueSource<T> {
    fun get(): Observable<T>
}
