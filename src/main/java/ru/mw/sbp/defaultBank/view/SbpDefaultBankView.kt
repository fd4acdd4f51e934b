/*
 * Contract between the default-bank presenter and its view. The view renders BankViewState and
 * carries out the timer and close commands. The nested classes are event types; the fragment
 * dispatches back, landing-action, resend, retry and SMS-input events.
 */
package ru.mw.sbp.defaultBank.view

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.mvi.MviPresenter.MviView
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter.BankViewState

interface SbpDefaultBankView : MviView<BankViewState> {

    fun startTimer()
    fun stopTimer()
    fun closeScreen()

    class StartEvent : UnitSingleProvider()
    class DismissEvent : UnitSingleProvider()
    class TimeoutEvent : UnitSingleProvider()
    class BackEvent : UnitSingleProvider()
    class BackPressedEvent : UnitSingleProvider()
    class LandingActionEvent : UnitSingleProvider()
    class ResendEvent : UnitSingleProvider()
    class RetryRequest : UnitSingleProvider()
    class ShowLanding : UnitSingleProvider()
    class ShowSms : UnitSingleProvider()
    class ShowResult : UnitSingleProvider()
    /**
     * Carries the code the user entered as its value.
     */
    class SmsInputEvent(val sms: String) : ValueSingleProvider<String>(sms)
}
