/*
 * Runs a two-step PIN set-up: each digit or backspace from the input stream goes into the first
 * buffer until it is full, then into the second, and each action yields exactly one view state.
 * The two PinCodeBuffer instances are the only shared state. Every check reads them after the
 * action is applied, so the order is apply, then notify, then validate. A first PIN that
 * PinValidator rejects, or a second PIN that differs, clears both buffers and calls onError. A
 * matching pair calls onSuccess with the PIN. Subclasses only pack the computed fields into their
 * own state type.
 */
package ru.mw.authentication.presenters.usecase

import io.reactivex.Observable
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.PinMessages
import ru.mw.authentication.utils.PinValidator
import ru.mw.exchange.usecase.UseCase

abstract class AbstractPinUseCase<ViewState : Any>(
    private val firstPinCodeContainer: PinCodeBuffer,
    private val pinCodeContainer: PinCodeBuffer,
    private val stringResourcesProvider: PinMessages,
    private val onSuccess: (String) -> Unit,
    private val onRepeat: () -> Unit,
    private val onError: () -> Unit
) : UseCase<PinAction, ViewState>() {
    override fun execute(input: Observable<PinAction>): Observable<ViewState> {
        // The initial state is built when execute is called, not on subscription, from the buffers at
        // that moment, with the hint shown.
        return input.switchMap { data ->
            handlePinData(data)
        }.startWith(viewState(true, null))
    }

    abstract fun createViewState(
        pinLength: Int,
        deleteEnabled: Boolean,
        keyBoardEnabled: Boolean,
        hint: String,
        showHint: Boolean,
        error: String?
    ): ViewState

    /**
     * Fullness of the first buffer alone picks the target. Once it is full, a backspace on an
     * empty second buffer never reaches back into the first PIN.
     */
    private fun PinAction.applyPinAction() {
        when (this) {
            is PinAction.AddDigit -> if (firstPinCodeContainer.isFull()) {
                pinCodeContainer.apply {
                    append(digitValue)
                }
            } else {
                firstPinCodeContainer.apply {
                    append(digitValue)
                }
            }
            is PinAction.Backspace -> if (firstPinCodeContainer.isFull()) {
                pinCodeContainer.apply {
                    deleteLast()
                }
            } else {
                firstPinCodeContainer.apply {
                    deleteLast()
                }
            }
        }
    }

    /**
     * Fires on the action that completes the first PIN, and again after any backspace that leaves
     * the second buffer empty, so it can run more than once per set-up.
     */
    private fun notifyRepeat() {
        if (firstPinCodeContainer.isFull() && pinCodeContainer.isEmpty()) {
            onRepeat.invoke()
        }
    }

    private fun clearPinContainers() {
        firstPinCodeContainer.clear()
        pinCodeContainer.clear()
    }

    /**
     * Example after a successful 4-digit confirmation: the first buffer is empty and the second
     * still full. That gives pinLength 0, the first-step hint, delete disabled and the keyboard
     * off.
     */
    private fun viewState(hint: Boolean, error: String?): Observable<ViewState> =
        viewState(
            activeBuffer = if (firstPinCodeContainer.isFull()) pinCodeContainer else
                firstPinCodeContainer,
            hint = if (firstPinCodeContainer.isFull()) stringResourcesProvider.getSecondStepHint()
            else stringResourcesProvider.getFirstStepHint(),
            error = error,
            showHint = hint,
            keyboardEnabled = !pinCodeContainer.isFull()
        )

    /**
     * deleteEnabled repeats the active-buffer rule here instead of reading activeBuffer, so both
     * overloads must keep the same rule.
     */
    private fun viewState(
        activeBuffer: PinCodeBuffer,
        hint: String,
        showHint: Boolean = false,
        error: String? = null,
        keyboardEnabled: Boolean,
    ): Observable<ViewState> = Observable.just(
        createViewState(
            pinLength = activeBuffer.pin.length,
            deleteEnabled = if (firstPinCodeContainer.isFull()) pinCodeContainer.pin.isNotEmpty() else
                firstPinCodeContainer.pin.isNotEmpty(),
            showHint = showHint,
            keyBoardEnabled = keyboardEnabled,
            hint = hint,
            error = error
        )
    )

    private fun handlePinData(data: PinAction): Observable<ViewState> {
        data.applyPinAction()
        notifyRepeat()
        // ввод 1го пин-кода завершен. Выполняется вторая итерация ввода (подтверждения)
        return when {
            // The validator rejects the first PIN as soon as it fills, before any confirmation
            // digit is taken, and the user starts over from step one.
            firstPinCodeContainer.isFull() && !PinValidator().isValid(firstPinCodeContainer.pin) ->
                clearPinContainers().run {
                    onError.invoke()
                    viewState(hint = false, error = stringResourcesProvider.getTooSimpleError())
                }
            // A mismatch clears both buffers, so the next digit starts a new first PIN.
            pinCodeContainer.isFull() && firstPinCodeContainer.pin != pinCodeContainer.pin ->
                clearPinContainers().run {
                    onError.invoke()
                    viewState(hint = false, error = stringResourcesProvider.getNotMatchError())
                }
            pinCodeContainer.isFull() && firstPinCodeContainer.pin == pinCodeContainer.pin
            -> firstPinCodeContainer.clear().run {
                onSuccess.invoke(pinCodeContainer.pin)
                viewState(hint = false, error = null)
            }
            else -> viewState(hint = true, error = null)
        }
    }
}
