/*
 * Keeps a bad-token flag in a BehaviorSubject and turns each switch to true into a main-thread
 * onExpired call plus a wait on the ErrorHandler session stream. The first session item publishes
 * false, which is the retry signal handed out by handleBadToken. setActivityListener replays a
 * pending true to a late listener, and reset drops the subscription and flag before subscribing
 * again.
 */
package app.auth.retry

import android.os.Handler
import android.os.Looper
import app.locker.log.LockerTokenLogger
import app.widget.auth.ErrorHandler
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import ru.mw.utils.Utils

class ExpiredTokenNotifierImpl : ExpiredTokenNotifier {

    private val authErrorTracker = LockerTokenLogger()
    private val disposables = CompositeDisposable()

    /**
     * The BehaviorSubject keeps the last value, so checkBadToken and later subscribers see the
     * current state.
     */
    private var badTokenSubject = BehaviorSubject.create<Boolean>()

    private var activityListener: ExpiredTokenNotifier.ActivityListener? = null

    init {
        subscribe()
    }

    /**
     * Если в момент вызова приложение находится в фоне,
     * откладываем показ сообщения на этап, когда приложение выходит из фона
     */
    private fun checkBadToken() {
        // Comparing with true also covers null, the value before anything has been published.
        if (true == badTokenSubject.value) {
            notifyActivityOnMain()
            authErrorTracker.logShowLockerOnResume()
        }
    }

    private fun subscribe() {
        disposables.add(
            badTokenObservable()
                .filter { it }
                .doOnNext {
                    notifyActivityOnMain()
                    authErrorTracker.logShowLockerImmediately()
                }
                .switchMap {
                    RxJavaInterop.toV2Observable(ErrorHandler.getInstance().sessionObservable())
                }
                .subscribe({
                    badTokenSubject.onNext(false)
                    authErrorTracker.logTokenRefreshed()
                }, { Utils.logThrowable(it) })
        )
    }

    override fun reset() {
        disposables.clear()
        // A fresh subject clears a stuck true; streams already returned by handleBadToken stay
        // bound to the old subject.
        badTokenSubject = BehaviorSubject.create<Boolean>()
        subscribe()
    }

    override fun onTokenUpdated(source: String) {
        authErrorTracker.logBadTokenLegacy(source)
        badTokenSubject.onNext(true)
    }

    override fun setActivityListener(activityListener: ExpiredTokenNotifier.ActivityListener) {
        this.activityListener = activityListener
        checkBadToken()
    }

    override fun handleBadToken(e: Throwable): Observable<*> {
        authErrorTracker.logBadToken(e)
        badTokenSubject.onNext(true)
        // The true just pushed is current, so this emits only when a later session item publishes
        // false.
        return badTokenObservable().filter { !it }
    }

    private fun badTokenObservable(): Observable<Boolean> = badTokenSubject.distinctUntilChanged()

    /**
     * Отправляет нотификейшен от главного потока
     */
    private fun notifyActivityOnMain(): Boolean {
        // Posting to the main looper lets any thread trigger the listener, which is read when the
        // post runs, not when it is queued.
        val mainThreadHandler = Handler(Looper.getMainLooper())
        return mainThreadHandler.post { dispatchActivityLogout() }
    }

    private fun dispatchActivityLogout() {
        activityListener?.onExpired()
    }

    override fun unregisterListener() {
        activityListener = null
    }
}
