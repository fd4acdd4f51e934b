package ru.mw.sbp.confirmationOutgoingSbp.di

import app.di.Component
import app.scope.PresenterScope
import jalremex.PresenterComponent
import ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenter

/**
 * Component for this screen, kept for the presenter's lifetime; it supplies
 * OutgoingSbpConfirmationPresenter.
 */
@Component
@PresenterScope
interface OutgoingSbpConfirmationComponent : PresenterComponent<OutgoingSbpConfirmationPresenter> {
}
