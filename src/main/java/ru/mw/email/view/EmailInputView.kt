/*
 * Declares a view that renders EmailPresenter states, shows a phone hint, clears the pin, reports
 * whether resend is enabled and navigates.
 */
package ru.mw.email.view

import app.email.flow.EmailFlowController
import ru.mw.email.presenter.EmailPresenter
import ru.mw.mvi.MviPresenter

interface EmailInputView : MviPresenter.MviView<EmailPresenter.ViewState> {
    fun showPhoneHint(hint: String)
    fun navigate(flowRouter: EmailFlowController)
    fun clearPin()
    fun isResendEnabled(): Boolean
}
