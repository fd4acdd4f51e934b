/*
 * Declares the PIN-change view contract over ChangePinViewState and Effect, with two payload
 * events: one wraps a PinAction and one wraps the entered PIN string.
 */
package authentication

import app.single.ValueSingleProvider
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.presenters.mvi.ChangePinViewState
import ru.mw.authentication.presenters.mvi.Effect
import ru.mw.mvi.destination.DestinationView

interface PinIntent :DestinationView<ChangePinViewState, Effect> {

    class AccountDataIntent(data: PinAction) : ValueSingleProvider<PinAction>(data)
    class PinEntered(pin : String) : ValueSingleProvider<String>(pin)
}
