/*
 * Keeps at most one live captcha stream at a time. The emit calls push a state into whichever
 * stream was created last. Before any stream exists, they do nothing.
 */
package captcha

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object CaptchaEvents {

    /**
     * Stays null until createStream first runs. Each later call completes the old subject and
     * replaces it, so earlier subscribers stop getting states.
     */
    private var subject: PublishSubject<CaptchaState>? = null

    private fun closeSubject() {
        subject?.onComplete()
        subject = null
    }

    // Completes the previous stream before a new one is handed out
    fun createStream(): Observable<CaptchaState> {
        closeSubject()
        val newSubject: PublishSubject<CaptchaState> = PublishSubject.create()
        subject = newSubject
        return newSubject
    }

    fun emitReset() {
        subject?.onNext(CaptchaState.Reset)
    }

    fun emitError(exception: Exception) {
        subject?.onNext(CaptchaState.Failed(exception))
    }

    fun emitToken(captchaToken: String) {
        subject?.onNext(CaptchaState.Solved(captchaToken))
    }
}
