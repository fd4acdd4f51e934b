/*
 * Defines what the Sbp settings view must support. It receives SbpSettingsViewState values through
 * MviView. Its nested event types are single providers: most carry Unit, and the two toggle events
 * carry a Boolean. Alongside rendering, it exposes direct calls to switch progress and result
 * states, open identification and close.
 */
package ru.mw.sbp.view

import ru.mw.mvi.MviPresenter
import ru.mw.sbp.identification.SbpIdentScreenType
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider

interface SbpSettingsView : MviPresenter.MviView<SbpSettingsViewState> {

    class CloseEvent : UnitSingleProvider()

    class RetryEvent : UnitSingleProvider()

    class ChangeBankEvent : UnitSingleProvider()

    class ShowStatusEvent : UnitSingleProvider()

    class ShowIdentificationEvent : UnitSingleProvider()

    class LoadingEvent : UnitSingleProvider()

    class ErrorEvent : UnitSingleProvider()

    class NavigationEvent : UnitSingleProvider()

    /**
     * Both toggle events hand their Boolean to the ValueSingleProvider base, so the enabled flag
     * travels with the event.
     */
    class ToggleEnabledEvent(val enabled: Boolean) : ValueSingleProvider<Boolean>(enabled)

    class ToggleDisabledEvent(val enabled: Boolean) : ValueSingleProvider<Boolean>(enabled)

    fun showIdentificationScreen(screenType: SbpIdentScreenType)

    fun hideProgress()

    fun showErrorMessage()

    fun showEmptyState()

    fun showSuccessState()

    fun setLoading(b: Boolean)

    fun onCloseClicked()
}
