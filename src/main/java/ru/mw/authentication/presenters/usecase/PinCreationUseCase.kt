/*
 * Adapts the shared PIN flow of AbstractPinUseCase to the PIN change screen by handing it all
 * buffers, messages and callbacks unchanged and supplying only the view state factory.
 */
package ru.mw.authentication.presenters.usecase

import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.PinMessages
import ru.mw.authentication.presenters.mvi.ChangePinViewState

class PinCreationUseCase(
        firstPinCodeContainer: PinCodeBuffer,
        pinCodeContainer: PinCodeBuffer,
        stringResourcesProvider: PinMessages,
        onSuccess: (String) -> Unit,
        onRepeat: () -> Unit,
        onError: () -> Unit
) : AbstractPinUseCase<ChangePinViewState>(
        firstPinCodeContainer,
        pinCodeContainer,
        stringResourcesProvider,
        onSuccess,
        onRepeat,
        onError) {

    override fun createViewState(pinLength: Int, deleteEnabled: Boolean, keyBoardEnabled: Boolean, hint: String, showHint: Boolean, error: String?): ChangePinViewState {
        // Hint, showHint, pinLength, keyBoardEnabled and deleteEnabled go by position in that
        // order, which differs from this method's parameter order; error is passed by name.
        return ChangePinViewState(hint, showHint, pinLength, keyBoardEnabled, deleteEnabled, error = error)
    }
}
