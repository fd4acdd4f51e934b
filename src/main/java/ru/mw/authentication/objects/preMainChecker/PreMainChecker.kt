/*
 * Turns a list of pre-main checks into one intent to open next. subscribeActual streams the shared
 * checks list, runs each check's checkIntent on the given scheduler, keeps only applied results
 * and takes the first of them. The emitter lambda then sends that intent and completes. If no
 * check applies, the input intent is emitted, or the main intent when the input is null. Any error
 * falls back to the main intent and is logged, and addCheck changes the same list that later
 * subscriptions read.
 */
package ru.mw.authentication.objects.preMainChecker

import android.annotation.SuppressLint
import android.content.Intent
import app.identification.precheck.PreMainChecker as PreMainCheck
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import ru.mw.logger.getQLogger
import ru.mw.utils.Utils

class PreMainChecker(private var inputIntent: Intent?, private val checksPack: MutableList<PreMainCheck>,
                     private val scheduler: Scheduler = Schedulers.io())
    : Observable<Intent>() {

    /**
     * Every terminal path goes through here, so the observer gets one onNext followed by
     * onComplete, with a null intent replaced by the main intent.
     */
    val emitter: (Observer<in Intent>, Intent?) -> Unit =
            { observer, intent ->

                observer.onNext(intent ?: Utils.getIntentForMain())
                observer.onComplete()
            }

    init {
        // An empty pack is only logged, not rejected; subscribing then finds no match and emits
        // the input intent.
        if (checksPack.isEmpty()) {
            Utils.logThrowable(
                    IllegalArgumentException("Aware: it's an empty checks pack passed to the PostPinChecker!")
            )
        }
    }

    // The first applied check decides the resulting intent; if none applies, the input intent is emitted.
    @SuppressLint("CheckResult")
    override fun subscribeActual(observer: Observer<in Intent>) {
        // The observer gets the SerialDisposable before the check chain exists, so disposing it
        // also cancels the chain once replace installs it.
        val disposable = SerialDisposable()
        observer.onSubscribe(disposable)
        // flatMap merges the check results, so firstElement takes the first applied result to be
        // emitted and disposes the remaining checks.
        disposable.replace(Observable.fromIterable(checksPack)
                .flatMap(this::runCheck)
                .subscribeOn(scheduler)
                .filter(this::checkPassed)
                .firstElement()
                .subscribe({ onCheckPassed(observer, it) },
                        { onResolveError(observer, it) },
                        { onChecksComplete(observer) }))
    }

    fun addCheck(extraCheck: PreMainCheck) {
        checksPack.add(extraCheck)
    }


    private fun runCheck(check: PreMainCheck): ObservableSource<CheckResult> {
        // Each check sees the input intent, or the main intent when none was given.
        return check.checkIntent(inputIntent ?: Utils.getIntentForMain())
    }

    private fun checkPassed(result: CheckResult): Boolean {
        return result.checkApplied
    }

    private fun onCheckPassed(observer: Observer<in Intent>, result: CheckResult) {
        emitter(observer, result.intent)
    }

    private fun onResolveError(observer: Observer<in Intent>, e: Throwable) {
        emitter(observer, Utils.getIntentForMain())

        getQLogger().logMessage(
                "can not resolve intent",
                mapOf(
                        "input intent" to (inputIntent?.toString() ?: "null"),
                        "exception" to e.toString()
                )
        )
    }

    /**
     * Reached only when no check applied, which includes an empty pack.
     */
    private fun onChecksComplete(observer: Observer<in Intent>) {
        emitter(observer, inputIntent)
    }
}
