/*
 * Changes the mobile PIN. Each PIN string on input builds a ChangeMobilePinRequest from the
 * session's account, user agent, locale, device name and id, and posts it through XmlApi, adapted
 * from RxJava 1 to RxJava 2. The inner stream first shows a loading state. On result code "0" it
 * saves the PIN for fingerprint login, emits a locked final state and sends Effect.Done. Any
 * failure (network, non-zero code, or an exception thrown downstream) clears the PIN buffer, sends
 * Effect.Cancelled and returns an editable state with a message. switchMap abandons a pending
 * request when a new PIN arrives.
 */
package ru.mw.authentication.presenters.usecase

import android.content.Context

import email.binding.ChangeMobilePinRequest

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.mw.R
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.network.AuthResponse
import ru.mw.authentication.network.XmlApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.presenters.mvi.ChangePinViewState
import ru.mw.authentication.presenters.mvi.Effect
import ru.mw.exchange.usecase.UseCase
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintStorage
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.logger.logger
import ru.mw.qiwiwallet.networking.network.QiwiXmlException
import ru.mw.utils.Utils
import ru.mw.utils.error.ErrorHandler

internal class PinChangeUseCase(
    private val api: XmlApi,
    private val accountStorage: AuthSession,
    private val pinCodeContainer: PinCodeBuffer,
    private val context: Context,
    private val onDestination: (Effect) -> Unit
) : UseCase<String, ChangePinViewState>() {

    /**
     * Result code 1203 is checked only on a QiwiXmlException; every other error, including other
     * codes, gets ErrorHandler's default text.
     */
    private fun errorMessage(error: Throwable): String {
        // Result code 1203: the new PIN matches the current one
        return if (error is QiwiXmlException && error.resultCode == 1203) {
            context.getString(R.string.newPinMustBeDifferent)
        } else {
            ErrorHandler.getDefaultErrorMessage(error, context)
        }
    }

    /**
     * Saving happens only after the server accepted the new PIN, so a storage failure does not
     * fail the change. It is logged and the fingerprint dialog is set to DISABLED instead.
     */
    private fun savePin(pin: String) {
        try {
            FingerPrintStorage.saveEncryptedValue(context, pin)
        } catch (exception: Throwable) {
            Utils.logThrowable(exception)
            logger().error("FingerPrint exception", "Error while saving pin", exception)

            FingerPrintUtils.saveDialogState(FingerPrintDialogState.DISABLED, context)
        }
    }

    /**
     * Only the exact string "0" counts as success; any other value turns the response into an
     * error below.
     */
    private fun isSuccess(response: AuthResponse): Boolean = response.resultCode.value == "0"

    override fun execute(input: Observable<String>): Observable<ChangePinViewState> {
        return input
            .switchMap { pin ->
                val request = ChangeMobilePinRequest(
                    accountStorage.account.name,
                    accountStorage.getUserAgent(context),
                    accountStorage.locale.language,
                    accountStorage.getDeviceName(context),
                    accountStorage.deviceId
                ).apply { setPin(pin) }

                // The RxJava 1 call is adapted to RxJava 2 so it can sit inside switchMap, and
                // subscribeOn moves the subscription to the io scheduler.
                RxJavaInterop.toV2Observable(api.postAuthRequest(request))
                    .subscribeOn(Schedulers.io())
                    .flatMap { response ->
                        if (isSuccess(response)) {
                            savePin(pin)
                            Observable.just(response)
                        } else {
                            // The failure becomes a stream error, so the map and doOnNext below
                            // are skipped and onErrorReturn produces the visible state.
                            Observable.error(response.resultCode.toException())
                        }
                    }
                    .map {
                        // On success the view shows a fixed length of 4 with the keyboard and
                        // delete disabled, so no more input is taken.
                        ChangePinViewState(
                            showHint = false,
                            pinLength = 4,
                            keyBoardEnabled = false,
                            deleteEnabled = false,
                            loading = false,
                        )
                    }
                    .doOnNext {
                        // Done is sent for each success state as it passes through; startWith puts
                        // the loading state ahead of the request's result.
                        onDestination(Effect.Done)
                    }
                    .startWith(
                        ChangePinViewState(
                            showHint = false,
                            keyBoardEnabled = false,
                            deleteEnabled = false,
                            loading = true
                        )
                    )
                    .onErrorReturn { error: Throwable ->
                        pinCodeContainer.clear()
                        // onErrorReturn sits after startWith and doOnNext, so it also catches
                        // exceptions thrown by the Done callback. The buffer is cleared before its
                        // length is read for the returned state.
                        onDestination(Effect.Cancelled)

                        ChangePinViewState(
                            showHint = false,
                            pinLength = pinCodeContainer.pin.length,
                            keyBoardEnabled = true,
                            deleteEnabled = true,
                            loading = false,
                            error = errorMessage(error),
                        )
                    }
            }
    }
}
