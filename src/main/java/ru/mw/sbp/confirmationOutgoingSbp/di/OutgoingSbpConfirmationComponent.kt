/*
 * Dagger subcomponent, scoped per presenter, that supplies the presenter for the outgoing SBP
 * confirmation screen.
 */
package ru.mw.sbp.confirmationOutgoingSbp.di

import dagger.Subcomponent
import app.scope.PresenterScope
import jalremex.PresenterComponent
import ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenter

@Subcomponent
@PresenterScope
interface OutgoingSbpConfirmationComponent : PresenterComponent<OutgoingSbpConfirmationPresenter> {
}
