/*
 * Contract between binding screens and their presenter: the view renders BindingViewState and can
 * open a deeplink, and the nested providers are the user intents dispatched to the presenter.
 */
package ru.mw.oauth2_0.base.view

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.oauth2_0.base.presenter.BindingViewState

interface BindingEvents : MviPresenter.MviView<BindingViewState> {
    fun openDeeplink(deeplink: String)

    class Reset : UnitSingleProvider()
    class DeeplinkOpen(deeplink: String) : ValueSingleProvider<String>(deeplink)

    class AcceptClick : UnitSingleProvider()
    class CancelClick : UnitSingleProvider()
    class RetryClick : UnitSingleProvider()
}
