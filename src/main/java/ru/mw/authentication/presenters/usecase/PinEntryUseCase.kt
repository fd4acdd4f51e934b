/*
 * Checks an entered PIN with the auth repository and turns the outcome into view states plus
 * navigation actions. Each CheckPinData first yields a loading state with the keyboard off, then
 * loginWithPin runs. Each result clears the emergency repository. An Idle step reads the biometric
 * state from AuthFlow to decide between completing and resolving the launch intent for the next
 * screen. A WithUserState step changes the auth step. Navigation happens only as side effects
 * through onDestination, while the stream carries display states. Errors clear the PIN buffer and
 * become a final state.
 */
package ru.mw.authentication.presenters.usecase

import android.content.Intent
import io.reactivex.Observable
import ru.mw.authentication.analytics.UserEventTracker
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.model.AuthFlow
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.model.BiometricState2
import ru.mw.authentication.model.CheckPinData
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.objects.AuthStep
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.AuthAction.ChangeStep
import ru.mw.authentication.presenters.mvi.AuthAction.Completed
import ru.mw.authentication.presenters.mvi.AuthAction.NextScreen
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase

class PinEntryUseCase(
    private val pinCodeContainer: PinCodeBuffer,
    private val pinModel: AuthRepository,
    private val postPinModel: AuthFlow,
    private val pinAnalytics: UserEventTracker,
    private val emergencyRepo: EmergencyRepositoryImpl,
    private val intentSupplier: () -> Intent,
    private val proceedAuthErrorAsState: Boolean,
    private val onDestination: (AuthAction) -> Unit,
    private val onPinDataInvalidated: () -> Unit,
) : UseCase<CheckPinData, PinViewState>() {
    private val errorHandler = AuthErrorHandler()

    override fun execute(input: Observable<CheckPinData>) =
        input.switchMap {
            processPinData(it)
        }

    private fun checkPin(pinData: CheckPinData): Observable<PinViewState> =
        pinModel
            .loginWithPin(pinData.pin, intentSupplier().hasWidgetToken())
            .doOnNext { clearEmergency(it) }
            .flatMap(::handlePinResult)

    /**
     * The step value is ignored: the repository is cleared for every step emitted, whatever its
     * type.
     */
    private fun clearEmergency(result: AuthStep) {
        emergencyRepo.clear()
    }

    private fun handlePinResult(result: AuthStep): Observable<PinViewState> {
        return when (result) {
            is AuthStep.Idle -> pinModel.accessToken
                .let { token ->
                    pinAnalytics.trackUserType(
                        token,
                        pinModel.account?.name.orEmpty()
                    )
                }
                .let {
                    // Every biometric state emitted is handled separately through flatMap.
                    postPinModel.observeState()
                        .flatMap(::handleBiometricStep)
                }
            is AuthStep.WithUserState -> {
                // The step change is sent as navigation, and the stream shows only a non-loading,
                // keyboard-off state.
                onDestination(ChangeStep(result.currentState))
                Observable.just(defaultState())
            }
        }
    }

    private fun handleBiometricStep(biometricStep: BiometricState2): Observable<PinViewState> {
        // FirstTime completes authentication without handling the intent and leaves a loading
        // state on screen.
        return if (biometricStep is BiometricState2.FirstTime) {
            onDestination(Completed)
            Observable.just(loadingState())
        } else {
            postPinModel.handleIntent(intentSupplier())
                .doOnNext { trackPinEntered(it) }
                .map { resolvedIntent ->
                    if ((biometricStep is BiometricState2.DisabledInSettings && !biometricStep.keyValid)
                        || biometricStep is BiometricState2.Invalidated
                    ) onPinDataInvalidated.invoke()
                    onDestination(NextScreen(resolvedIntent))
                    defaultState()
                }
        }
    }

    private fun processPinData(pinData: CheckPinData) =
        checkPin(pinData)
            .startWith(
                PinViewState(
                    loading = true,
                    keyBoardEnabled = false,
                    showHint = false
                )
            )
            .onErrorReturn { mapPinError(pinData, it) }

    private fun mapPinError(
        pinData: CheckPinData,
        error: Throwable
    ): PinViewState {
        // The buffer is cleared before the states are built, so pinLength reports the length after
        // clearing in both branches.
        pinCodeContainer.clear()
        val errorMessage = errorHandler.getErrorMessage(error)
        // With proceedAuthErrorAsState true and a message from the handler, the error is shown
        // inline. Otherwise the handler gets the error and may navigate, and the state carries no
        // error text.
        return if (proceedAuthErrorAsState && errorMessage != null) {
            PinViewState(
                showHint = false,
                pinLength = pinCodeContainer.pin.length,
                keyBoardEnabled = true,
                deleteEnabled = true,
                loading = false,
                error = errorMessage
            )
        } else {
            errorHandler.handleError(error, pinData.biometricLogin, onDestination)
            PinViewState(
                showHint = false,
                pinLength = pinCodeContainer.pin.length,
                keyBoardEnabled = true,
                deleteEnabled = true,
                loading = false
            )
        }
    }

    /**
     * pinLength is fixed at 4 here and in defaultState, independent of the buffer's contents.
     */
    private fun loadingState() =
        PinViewState(
            pinLength = 4,
            keyBoardEnabled = false,
            deleteEnabled = false,
            loading = true,
        )

    private fun defaultState() =
        PinViewState(
            pinLength = 4,
            keyBoardEnabled = false,
            deleteEnabled = false,
            loading = false,
        )

    private fun trackPinEntered(intent: Intent) {
        // A missing account sets the analytics user to an empty string.
        pinAnalytics.setUser(pinModel.account?.name.orEmpty())
    }

    private fun Intent.hasWidgetToken() = hasExtra("loadWidgetToken")
}
