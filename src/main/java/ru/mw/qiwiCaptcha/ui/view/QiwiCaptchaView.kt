/*
 * Declares the captcha view contract and its events: CloseEvent carries a flag, SubmitEvent
 * carries the entered text, and RefreshEvent carries no value.
 */
package ru.mw.qiwiCaptcha.ui.view

import ru.mw.mvi.MviPresenter
import ru.mw.qiwiCaptcha.ui.presenter.QiwiCaptchaViewState
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider

interface QiwiCaptchaView : MviPresenter.MviView<QiwiCaptchaViewState> {
    fun close()

    class CloseEvent(val userInduced: Boolean) :
        ValueSingleProvider<Boolean>(userInduced)

    class SubmitEvent(captcha: String) : ValueSingleProvider<String>(captcha)

    class RefreshEvent : UnitSingleProvider()
}
