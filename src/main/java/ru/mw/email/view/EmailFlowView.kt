/*
 * Declares a view that renders EmailSettingsPresenter2 states and navigates with a flow router
 * that may be null.
 */
package ru.mw.email.view

import app.email.flow.EmailFlowController
import ru.mw.email.presenter.EmailSettingsPresenter2
import ru.mw.mvi.MviPresenter

interface EmailFlowView : MviPresenter.MviView<EmailSettingsPresenter2.ViewState> {
    fun navigate(flowRouter: EmailFlowController?)
}
