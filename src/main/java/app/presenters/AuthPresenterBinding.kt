/*
 * Declares a Dagger subcomponent, marked RuntimeMarkerB, that supplies ChangePinPresenter through
 * PresenterComponent.
 */
package app.presenters

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.authentication.presenters.mvi.ChangePinPresenter

@RuntimeMarkerB
@Subcomponent
interface AuthPresenterBinding : PresenterComponent<ChangePinPresenter> {
}
