/*
 * Subscribes with only an onNext callback, discarding the returned Disposable.
 */
package util

import android.annotation.SuppressLint
import io.reactivex.Observable

@SuppressLint("CheckResult")
fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit) {
    subscribe { onNext(it) }
}
