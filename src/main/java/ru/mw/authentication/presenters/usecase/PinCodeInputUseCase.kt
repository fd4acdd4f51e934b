/*
 * Turns keypad events into PIN entry state. Each PinAction edits the PinCodeBuffer in place, and
 * once the buffer reports full the collected PIN is forwarded through onAction as CheckPinData
 * with the flag false. One PinViewState is emitted per action, showing the current length,
 * disabling the keyboard when full and enabling delete while at least one digit is present.
 */
package ru.mw.authentication.presenters.usecase

import authentication.AuthContract
import app.single.EventSource

import io.reactivex.Observable

import ru.mw.authentication.model.CheckPinData
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase

internal class PinCodeInputUseCase(
    private val pinCodeContainer: PinCodeBuffer,
    private val onAction: (EventSource<*>) -> Unit
) : UseCase<PinAction, PinViewState>() {

    /**
     * The PIN lives in the buffer, not in the stream, so the result depends on actions arriving in
     * order.
     */
    private fun applyData(action: PinAction) {
        when (action) {
            is PinAction.AddDigit -> pinCodeContainer.append(action.digitValue)
            is PinAction.Backspace -> pinCodeContainer.deleteLast()
        }
    }

    override fun execute(input: Observable<PinAction>): Observable<PinViewState> {
        return input
            .switchMap { data ->
                applyData(data)

                // A complete PIN is handed over for checking
                if (pinCodeContainer.isFull()) {
                    // Fullness is checked after every action, so any action that leaves the buffer
                    // full forwards the PIN again.
                    onAction(
                        AuthContract.UserDataState(
                            CheckPinData(pinCodeContainer.pin, false)
                        )
                    )
                }

                Observable.just(
                    PinViewState(
                        pinLength = pinCodeContainer.pin.length,
                        keyBoardEnabled = !pinCodeContainer.isFull(),
                        deleteEnabled = pinCodeContainer.pin.isNotEmpty()
                    )
                )
            }
    }
}
