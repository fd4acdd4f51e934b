/*
 * Contract between the confirmation fragment and its presenter. The view receives view states and
 * can be told to finish, and the two intents are classes the presenter binds by type.
 */
package ru.mw.sbp.confirmationOutgoingSbp.view

import app.single.UnitSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenter

interface OutgoingSbpConfirmationView: MviPresenter.MviView<OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState> {

    fun finish()

    class ConfirmClicked : UnitSingleProvider()
    class CancelClicked : UnitSingleProvider()
}
