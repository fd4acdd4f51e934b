/*
 * Declares the view contract for an authentication screen. It is a DestinationView over
 * PinViewState and AuthAction that also exposes the current Account, which may be null, and the
 * Intent. The nested types are events: those carrying data pass it to ValueSingleProvider, and the
 * rest extend UnitSingleProvider with no payload.
 */
package authentication

import android.accounts.Account
import android.content.Intent
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.authentication.model.CheckPinData
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.model.ResolvePinStateData
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.mvi.destination.DestinationView

interface AuthContract : DestinationView<PinViewState, AuthAction>{
    fun getAccount(): Account?
    fun getIntent(): Intent

    class UserDataState(data: CheckPinData) : ValueSingleProvider<CheckPinData>(data)
    class ProfileDataState(data: PinAction) : ValueSingleProvider<PinAction>(data)
    object LogoutState : UnitSingleProvider()
    class TokenDataState(data: ResolvePinStateData) : ValueSingleProvider<ResolvePinStateData>(data)
    /**
     * ResetAction and CloseAction are classes rather than objects, so each construction is a
     * separate instance, while the object states share one.
     */
    class ResetAction : UnitSingleProvider()
    object CancelState : UnitSingleProvider()
    object LoginState : UnitSingleProvider()
    object SuccessState : UnitSingleProvider()
    object ErrorState : UnitSingleProvider()
    class CloseAction : UnitSingleProvider()
}
