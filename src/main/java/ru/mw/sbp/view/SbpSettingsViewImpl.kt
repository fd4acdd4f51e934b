/*
 * Records the presenter's requests instead of drawing anything. Close and identification requests
 * only bump counters, and every accepted state is appended in arrival order. The remaining calls
 * do nothing.
 */
package ru.mw.sbp.view

import ru.mw.sbp.identification.SbpIdentScreenType
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState

internal class SbpSettingsViewImpl : SbpSettingsView {

    var closeCount = 0
        private set
    var identificationCount = 0
        private set

    private val viewStates = mutableListOf<SbpSettingsViewState>()

    override fun showIdentificationScreen(screenType: SbpIdentScreenType) {
        identificationCount++
    }

    override fun hideProgress() {
    }

    override fun showErrorMessage() {
    }

    override fun showEmptyState() {
    }

    override fun showSuccessState() {
    }

    override fun setLoading(b: Boolean) {
    }

    override fun onCloseClicked() {
        closeCount++
    }

    override fun accept(viewState: SbpSettingsViewState) {
        viewStates.add(viewState)
    }

    /**
     * renderedStates points at the same list as viewStates, so it also shows states accepted after
     * it was read.
     */
    val renderedStates: List<SbpSettingsViewState> = viewStates
}
