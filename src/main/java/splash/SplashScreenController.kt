/*
 * Runs the splash resolvers and reports when the splash may close. load zips the resolvers and
 * emits LOADED. If they take longer than TIMEOUT_MILLIS, it emits ANIMATION_IN_PROGRESS after
 * DELAY_MILLIS and then LOADED on the next signalDone. Each emission updates the flag that canSkip
 * reads.
 */
package splash

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import ru.mw.AppConstants
import ru.mw.featurestoggle.feature.customPushSound.PushSoundChannels
import ru.mw.logger.qLogger
import ru.mw.utils.AppHolder

class SplashScreenController(
        private val resolvers: List<SplashResolver>,
        private val alwaysSkip: Boolean,
        private val scheduler: Scheduler = Schedulers.newThread()
) {

    companion object {
        internal const val TIMEOUT_MILLIS = 3000L
        internal const val DELAY_MILLIS = 750L

        @JvmStatic
        fun create(): SplashScreenController {
            return SplashScreenController(SplashResolver.getResolvers(), AppConstants.IS_FAST_AUTH)
        }
    }

    private var loaded = AtomicBoolean(false)
    /**
     * PublishSubject keeps no value: a signalDone before subscription is lost.
     */
    private val trigger: PublishSubject<Unit> = PublishSubject.create<Unit>()

    fun load(): Observable<SplashState> {
        // Each resolve already turns errors into Unit, so a failing resolver does not end the zip.
        val list = resolvers.map(SplashResolver::resolve)
        // LOADED is emitted once all resolvers finished or, after a timeout, once the animation has ended
        return Observable.zip(list) { SplashState.LOADED }
                .timeout(TIMEOUT_MILLIS, MILLISECONDS, scheduler)
                .onErrorResumeNext { e: Throwable ->
                    if (e !is TimeoutException) return@onErrorResumeNext Observable.error<SplashState>(e)
                    val featureManager = AppHolder.getApplication().sessionComponent.featureToggle
                    qLogger().logExceptionWithExtras("SplashScreenTimeoutException", "Timeout on splash screen", e, mapOf("availableFeatureSources" to featureManager.availableFeatureSources.toString()))
                    // Example: toggles that take 4 s time out at 3 s, ANIMATION_IN_PROGRESS
                    // follows at 3.75 s, and LOADED waits for signalDone. concatWith subscribes to
                    // trigger only after the timer completes, and take(1) ends the stream on the
                    // first signal.
                    Observable.timer(DELAY_MILLIS, MILLISECONDS, scheduler).map { SplashState.ANIMATION_IN_PROGRESS }
                        .concatWith(trigger.take(1).map { SplashState.LOADED })
                }
                .onErrorReturn {
                    // Reached for the non-timeout errors passed on above; the splash then proceeds
                    // as if loaded.
                    qLogger().logError("SplashScreenUnknownException", "Unknown exception on splash screen", it)
                    SplashState.LOADED
                }
                .doOnNext { state ->
                    loaded.set(state == SplashState.LOADED)
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // This runs on every emission, so the timeout path creates the push sound
                        // channels twice.
                        for (channel in PushSoundChannels.getChannels()) {
                            PushSoundChannels.createChannel(channel.channelId, AppHolder.getContext(), channel.soundRes, channel.channelName)
                        }
                    }
                }
    }

    fun signalDone() {
        trigger.onNext(Unit)
    }

    fun canSkip() = loaded.get() || alwaysSkip
}
