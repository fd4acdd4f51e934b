/*
 * Declares the host view contract and the intent that starts the auth check.
 */
package ru.mw.pelnelin.host.view

import app.single.UnitSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.host.presenter.HostViewState

interface PelneLinHostView : MviPresenter.MviView<HostViewState> {
    class AuthStartIntent : UnitSingleProvider()
}
