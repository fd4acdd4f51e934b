/*
 * Drives the PIN change screen as an MVI presenter. Digit and backspace taps become
 * AccountDataIntent, which the PIN creation use case handles, and a finished PIN is sent back in
 * as PinEntered for the PIN change use case. Both use cases share one attempts buffer and one
 * message provider, created with the presenter. Cancelled comes from the creation flow, and the
 * change use case passes its own results to emitDestination. View states are partial and are
 * merged by the reducer onto the initial state.
 */
package ru.mw.authentication.presenters.mvi

import app.di2.Bindable
import authentication.PinIntent
import app.single.EventSource
import io.reactivex.Observable
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.PinMessageProvider
import ru.mw.authentication.network.XmlApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.presenters.usecase.PinChangeUseCase
import ru.mw.authentication.presenters.usecase.PinCreationUseCase
import ru.mw.authentication.utils.AuthNotifier
import ru.mw.exchange.usecase.UseCase
import ru.mw.mvi.destination.DestinationBindingPresenter

class ChangePinPresenter @Bindable constructor(
        private val api: XmlApi,
        private val accountStorage: AuthSession,
        private val app: AuthenticatedApplication,
        private val authEventListener: AuthNotifier
) : DestinationBindingPresenter<PinIntent, ChangePinViewState, Effect>() {

    /**
     * Passed to both use cases, so the creation and change flows work on the same buffer instance.
     */
    private val attempts = PinCodeBuffer()
    private val pinStorage = PinMessageProvider(app)

    override fun createActions(): List<Observable<ChangePinViewState>> {
        val pinCreationUseCase = PinCreationUseCase(
                PinCodeBuffer(),
                attempts,
                pinStorage,
                {
                    // When creation finishes, the notifier gets the account name, and the
                    // callback's value is fed back as PinEntered so the change use case receives
                    // it.
                    authEventListener.showContextMessage(app, accountStorage.account.name, false)
                    sendIntent(PinIntent.PinEntered(it))
                },
                {},
                { emitDestination(Effect.Cancelled) }
        )
        // Its callback passes whatever it reports straight to emitDestination.
        val pinChangeUseCase = PinChangeUseCase(api, accountStorage, attempts, app) { emitDestination(it) }

        return listOf(
                bindAction(PinIntent.AccountDataIntent::class.java, pinCreationUseCase),
                bindAction(PinIntent.PinEntered::class.java, pinChangeUseCase)
        )
    }

    override fun initialState(): ChangePinViewState {
        return ChangePinViewState(
                hint = pinStorage.getFirstStepHint(),
                showHint = true,
                pinLength = 0,
                keyBoardEnabled = true,
                deleteEnabled = false
        )
    }

    // Fields missing in the next state keep their previous values; the error is always taken from the next state.
    override fun getReducer() = createReducer<ChangePinViewState> { prev, next ->
        val hint = next.hint ?: prev.hint
        val showHint = next.showHint ?: prev.showHint
        val pinLength = next.pinLength ?: prev.pinLength
        val keyBoardEnabled = next.keyBoardEnabled ?: prev.keyBoardEnabled
        val deleteEnabled = next.deleteEnabled ?: prev.deleteEnabled
        val loading = next.loading ?: prev.loading

        // Example: prev pinLength 3 and a next that carries only error "x" gives pinLength 3 with
        // error "x"; a later next whose error is null clears it.
        prev.copy(
                hint = hint,
                showHint = showHint,
                pinLength = pinLength,
                keyBoardEnabled = keyBoardEnabled,
                deleteEnabled = deleteEnabled,
                loading = loading,
                error = next.error
        )
    }

    /**
     * Both digit entry and backspace go through the creation use case as AccountDataIntent.
     */
    fun enterDigit(digit: Int) {
        sendIntent(PinIntent.AccountDataIntent(PinAction.AddDigit(digit)))
    }

    fun deleteDigit() {
        sendIntent(PinIntent.AccountDataIntent(PinAction.Backspace))
    }
}
