/*
 * Decides whether the boost identification screen should open, and keeps the last fetched boost
 * description in a shared holder so that other code can read it later.
 */
package app.boost

import di.singleton.BoostIdentDescription
import di.singleton.IdentAlertApi
import app.di2.Bindable
import zaldara.ComponentHolder
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.identification.boost.view.BoostIdentificationActivity
import ru.mw.utils.Utils

class BoostStatusRepository(
    private val api: IdentAlertApi,
    private val storage: ComponentHolder,
    private val scheduler: Scheduler
) {

    /**
     * Uses the IO scheduler by default, so injected instances make their network calls off the
     * caller's thread.
     */
    @Bindable
    constructor(api: IdentAlertApi, storage: ComponentHolder) : this(api, storage, Schedulers.io())

    /**
     * Only "ANONYMOUS" triggers a request. Any other status emits one result with a null intent at
     * once, so callers must treat a null intent as "show nothing".
     */
    fun fetchStatus(statusType: String): Observable<IntentResult> {
        return if (statusType == "ANONYMOUS") {
            // If no reply arrives within three seconds, this fails with a timeout. The error is
            // logged and still passed down, so subscribers must handle it.
            api.fetchIdentAlert()
                .subscribeOn(scheduler)
                .timeout(3, TimeUnit.SECONDS)
                .doOnError(Utils::logThrowable)
                .map(::handleBoostStatus)
        } else {
            Observable.just(IntentResult(null))
        }
    }

    /**
     * Storing the description first is a side effect that makes getStoredRequest see it before the
     * intent is used.
     */
    private fun handleBoostStatus(it: BoostIdentDescription): IntentResult {
        storage.component = it
        return IntentResult(BoostIdentificationActivity.newIntent())
    }

    /**
     * Gives null until a fetch has succeeded.
     */
    fun getStoredRequest(): BoostIdentDescription? {
        return storage.component
    }

}
