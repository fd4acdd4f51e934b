/*
 * Extends CommonViewModel with a view state holding one loading flag, which starts as false.
 */
package ru.mw.common.sbp.me2mepull

import ru.mw.common.viewmodel.CommonViewModel

class SbpMe2MePullBanksViewModel :
    CommonViewModel<SbpMe2MePullBanksAction, ViewState, SbpMe2MePullBanksEffect>() {

    /**
     * Each call builds a new default ViewState, so the initial isLoading is false.
     */
    override fun initialViewState(): ViewState {
        return ViewState()
    }

    data class ViewState(
        val isLoading: Boolean = false
    )
}
