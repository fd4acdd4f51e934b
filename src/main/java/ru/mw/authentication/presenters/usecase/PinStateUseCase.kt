/*
 * On each input Unit, logs a login for the current account, using an empty name when there is
 * none, and follows AuthRepository user-state updates, starting with a loading state. Each update
 * deletes the fingerprint keys, is forwarded as ChangeStep and is shown as the locked errorState.
 * A failure goes through AuthErrorHandler and also ends in errorState, and termination of the
 * inner stream clears the emergency repository.
 */
package ru.mw.authentication.presenters.usecase

import io.reactivex.Observable

import ru.mw.authentication.analytics.UserEventTracker
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase
import ru.mw.fingerprint.FingerPrintUtils

internal class PinStateUseCase(
    private val pinModel: AuthRepository,
    private val pinAnalytics: UserEventTracker,
    private val emergencyRepo: EmergencyRepositoryImpl,
    private val onDestination: (AuthAction) -> Unit
) : UseCase<Unit, PinViewState>() {

    private val errorHandler: AuthErrorHandler = AuthErrorHandler()

    private fun observeUserState(): Observable<PinViewState> =
        pinModel.observeUserState()
            .doOnNext { userState ->
                FingerPrintUtils.deleteKeys()
                onDestination(AuthAction.ChangeStep(userState))
            }
            .map { errorState() }

    private fun errorState() = PinViewState(
        pinLength = 4,
        keyBoardEnabled = false,
        deleteEnabled = false,
        fingerPrintEnabled = false,
        loading = false
    )


    override fun execute(input: Observable<Unit>): Observable<PinViewState> {
        return input.switchMap {
            val account = pinModel.account
            pinAnalytics.trackUserLogin(account?.name ?: "")

            // doOnTerminate comes after onErrorReturn, so an error reaches it as completion and
            // still clears the repository; cancellation by a newer input through switchMap does
            // not trigger it.
            observeUserState()
                .startWith(PinViewState(
                    showHint = false,
                    keyBoardEnabled = false,
                    loading = true
                ))
                .onErrorReturn {
                    // fingerPrintAuth is always false here, so code "1201" only dismisses and
                    // leaves the fingerprint keys in place.
                    errorHandler.handleError(it, false, onDestination)
                    errorState()
                }
                .doOnTerminate { emergencyRepo.clear() }
        }
    }

}
