package app.presenters

import app.marker2.RuntimeMarkerB
import f7.k_2
import jalremex.PresenterComponent
import ru.mw.authentication.presenters.mvi.ChangePinPresenter

/**
 * Exposes ChangePinPresenter through PresenterComponent; it adds no members of its own.
 */
@RuntimeMarkerB
@k_2
interface AuthPresenterBinding : PresenterComponent<ChangePinPresenter> {
}
