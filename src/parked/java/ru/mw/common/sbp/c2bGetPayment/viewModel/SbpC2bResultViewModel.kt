/*
 * View model whose state starts as a default-constructed result state.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel

import ru.mw.common.viewmodel.CommonViewModel

class SbpC2bResultViewModel() : CommonViewModel<SbpC2bResultIntent, SbpC2bResultState, SbpC2bResultEffect>() {

    /**
     * Each call builds a fresh default state instead of sharing one.
     */
    override fun initialViewState(): SbpC2bResultState {
        return SbpC2bResultState()
    }
}
