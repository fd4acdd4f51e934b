/*
 * Keeps the latest result of a single-value loader in a BehaviorSubject, so late subscribers see
 * it at once. refresh pushes Loading, runs the load on the io scheduler, then pushes Success or
 * Failure. observe hands out the subject, and dispose cancels loads in progress.
 */
package ru.mw.vasSubscription.model.webMasterPackage

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class CachedRequest<R>(private val load: () -> Single<R>) {

    private val disposables = CompositeDisposable()

    private val subject = BehaviorSubject.create<PackageResult<R>>()

    @SuppressLint("CheckResult")
    fun refresh(force: Boolean) {
        // Without force, a load starts only while no value is held, so refresh(false) after a
        // Success emits nothing.
        if (force || currentValue() == null) {
            subject.onNext(PackageResult.Loading(currentValue()))

            disposables.add(load()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                subject.onNext(PackageResult.Success(it))
                            },
                            {
                                // Failure carries the last value seen, so an earlier Success
                                // survives the error.
                                subject.onNext(PackageResult.Failure(currentValue(), it))
                            }
                    ))
        }
    }

    private fun currentValue(): R? {
        return subject.value?.value
    }

    fun dispose() {
        disposables.dispose()
    }

    fun observe(): Observable<PackageResult<R>> {
        return subject
    }
}
