/*
 * View double that records every accepted state in order and counts finish() calls, so presenter
 * flows can be checked without a UI.
 */
package ru.mw.sbp.confirmationOutgoingSbp.view

import ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenter

class RecordingOutgoingSbpView: OutgoingSbpConfirmationView {

    var finishCount: Int = 0

    private val states = mutableListOf<OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState>()
    /**
     * Same list object as states, so it also shows states added later.
     */
    val statesView = states

    override fun accept(vs: OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState) {
        states.add(vs)
    }

    override fun finish() {
        finishCount++
    }
}
