/*
 * MVI view contract for the pending-request screen, parameterised only by its view state.
 */
package ru.mw.identification.hasAppRequest.view

import ru.mw.identification.hasAppRequest.presenter.IdentificationWithPendingRequestViewState
import ru.mw.mvi.MviPresenter

interface IdentificationWithPendingRequestView : MviPresenter.MviView<IdentificationWithPendingRequestViewState> {
}
