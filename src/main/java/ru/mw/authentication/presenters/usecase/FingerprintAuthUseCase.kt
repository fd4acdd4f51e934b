/*
 * Each Unit on input starts a fresh read of the session's biometric state from AuthRepository, and
 * switchMap drops any read still in progress. Every state emitted is first handed to
 * handleFingerprintStep for side effects, such as key cleanup and navigation actions sent through
 * onDestination. It is then turned into a PinViewState whose fingerprint flag is true only for
 * Ready.
 */
package ru.mw.authentication.presenters.usecase

import android.content.Context

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.mw.authentication.errors.BiometricUnknownInvalidatedException
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.model.BiometricState2
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintUtils

internal class FingerprintAuthUseCase(
    private val pinModel: AuthRepository,
    private val context: Context,
    private val onDestination: (AuthAction) -> Unit
) : UseCase<Unit, PinViewState>() {

    /**
     * afterPin selects the action: Ready before PIN entry asks for ResetPin, FirstTime after PIN
     * entry completes, and other combinations emit nothing.
     */
    private fun handleFingerprintStep(step: BiometricState2) {
        when (step) {
            is BiometricState2.Ready -> {
                if (!step.afterPin) {
                    onDestination(AuthAction.ResetPin)
                }
            }
            is BiometricState2.FirstTime -> {
                if (step.afterPin) {
                    onDestination(AuthAction.Completed)
                }
            }
            is BiometricState2.Invalidated -> {
                // Keys are wiped and the dialog is reset to FIRST_TIME whatever afterPin is. The
                // invalidation action is sent only before PIN entry, using
                // BiometricUnknownInvalidatedException when the step has no error.
                FingerPrintUtils.deleteKeys()
                FingerPrintUtils.saveDialogState(FingerPrintDialogState.FIRST_TIME, context)

                if (!step.afterPin) {
                    onDestination(
                        AuthAction.BiometricInvalidated(
                            step.error
                                ?: BiometricUnknownInvalidatedException()
                        )
                    )
                }
            }
            else -> {}
        }
    }

    override fun execute(input: Observable<Unit>): Observable<PinViewState> {
        return input
            .switchMap {
                // subscribeOn only moves the subscription to the io scheduler, so the side effects
                // in map run on whatever thread getSession emits from.
                pinModel.getSession()
                    .subscribeOn(Schedulers.io())
                    .map { step ->
                        handleFingerprintStep(step)

                        PinViewState(
                            fingerPrintEnabled = step is BiometricState2.Ready
                        )
                    }
            }
    }
}
