/*
 * Concrete PIN set-up use case. It gives the shared two-buffer logic a PinViewState and passes
 * every computed field through unchanged. Buffer handling, validation and the success, repeat and
 * error callbacks all stay in AbstractPinUseCase, so this class holds no state of its own.
 */
package ru.mw.authentication.presenters.usecase

import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.PinMessages
import ru.mw.authentication.presenters.mvi.PinViewState

class PinConfirmUseCase(
    firstPinCodeContainer: PinCodeBuffer,
    pinCodeContainer: PinCodeBuffer,
    stringResourcesProvider: PinMessages,
    onSuccess: (String) -> Unit,
    onRepeat: () -> Unit,
    onError: () -> Unit
) : AbstractPinUseCase<PinViewState>(
    firstPinCodeContainer,
    pinCodeContainer,
    stringResourcesProvider,
    onSuccess,
    onRepeat,
    onError
) {
    override fun createViewState(
        pinLength: Int,
        deleteEnabled: Boolean,
        keyBoardEnabled: Boolean,
        hint: String,
        showHint: Boolean,
        error: String?
    ): PinViewState {
        // Fields not named here, such as loading and the emergency fields, take PinViewState's
        // default values.
        return PinViewState(
            pinLength = pinLength,
            deleteEnabled = deleteEnabled,
            keyBoardEnabled = keyBoardEnabled,
            hint = hint,
            showHint = showHint,
            error = error
        )
    }
}
