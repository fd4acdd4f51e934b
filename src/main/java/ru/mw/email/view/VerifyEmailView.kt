/*
 * Declares the verification view contract: render presenter states, restart the resend timer, and
 * navigate with the flow router.
 */
package ru.mw.email.view

import app.email.flow.EmailFlowController
import ru.mw.email.presenter.VerifyEmailPresenter
import ru.mw.mvi.MviPresenter

interface VerifyEmailView : MviPresenter.MviView<VerifyEmailPresenter.ViewState> {
    fun startResendCountdown()
    fun navigate(flowRouter: EmailFlowController)
}
