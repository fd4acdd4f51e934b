package ru.mw.identification.neuro.identification.view

import ru.mw.mvi.MviPresenter
import ru.mw.neuroid.feature.identification.presenter.NeuroViewState

/** The screen that confirms the identification data found for the wallet, as its presenter sees it. */
interface NeuroTalvoLix : MviPresenter.MviView<NeuroViewState> {

    fun hideKeyboard()

    /** Leaves the flow for the usual identification screen. */
    fun openIdentification()
}
