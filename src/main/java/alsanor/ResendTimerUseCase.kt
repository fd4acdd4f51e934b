/*
 * Emits two Clipboard states for each input: true at once, then false two seconds later. A new
 * input restarts the sequence.
 */
package alsanor

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.mw.exchange.usecase.UseCase
import ru.mw.pelnelin.auth.view.AuthViewState

class ResendTimerUseCase : UseCase<Unit, AuthViewState>() {

    override fun execute(input: Observable<Unit>): Observable<AuthViewState> {
        return input.switchMap {
            startTimer()
        }
    }

    private fun startTimer(): Observable<AuthViewState> {
        // The arguments are start 0, count 2, initial delay 0 and period 2 seconds, so the stream
        // emits 0 immediately, 1 after 2 seconds, and then completes.
        return Observable.intervalRange(0, 2, 0, 2, TimeUnit.SECONDS)
            .map(::toTimerState)
    }

    /**
     * Index 0 maps to Clipboard(true) and index 1 maps to Clipboard(false).
     */
    private fun toTimerState(it: Long) = AuthViewState.Clipboard(it == 0L)
}
