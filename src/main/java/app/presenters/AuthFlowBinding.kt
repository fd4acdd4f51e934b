/*
 * Declares a Dagger subcomponent, marked RuntimeMarkerB, that supplies PinSetupPresenter through
 * PresenterComponent.
 */
package app.presenters

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.authentication.presenters.mvi.PinSetupPresenter

@RuntimeMarkerB
@Subcomponent
interface AuthFlowBinding : PresenterComponent<PinSetupPresenter> {
}
