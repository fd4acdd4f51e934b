/*
 * Maps the outgoing-payments setting into an OutgoingPaymentsState each time allowShowSettings
 * emits, subscribing to getSettingState through flatMap. Empty yields a placeholder switch,
 * Failure the placeholder plus its error, and Success the outgoing-payments item built from the
 * enabled flag. Errors signalled by the stream itself, outside Result, are not caught in this
 * class.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Observable
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import ru.mw.settings.view.holder.SwitchPlaceholderData
import app.sbp2.Result
import app.sbp2.SbpSettingsRepository

class SbpSettingsStateUseCase(
    private val model: SbpSettingsRepository,
    private val allowShowSettings: Observable<Unit>
) {

    fun observeSettings(): Observable<SbpSettingsViewState> = allowShowSettings
        .flatMap { mapSettingsWhenAllowed(it) }

    private fun mapSettingsWhenAllowed(
        it: Unit
    ): Observable<out SbpSettingsViewState> = model.getSettingState()
        .map { toViewData(it) }

    private fun toViewData(
        it: Result<SbpSettingResponse>
    ): SbpSettingsViewState.OutgoingPaymentsState = when (it) {
        is Result.Empty -> createErrorState(
            of = SwitchPlaceholderData()
        )
        is Result.Failure -> createErrorState(
            of = SwitchPlaceholderData(),
            error = it.error
        )
        is Result.Success -> createErrorState(
            of = createOutgoingPaymentsItem(it.value.enabled)
        )
    }
}
