/*
 * Maps the current default-bank setting into a DefaultBankState each time allowShowSettings emits.
 * Every Unit starts a new getCurrentSetting stream through flatMap, and earlier streams stay
 * subscribed. Empty and Failure both show a placeholder switch, with Failure adding its error, and
 * Success builds the default-bank item from its enabled flag.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Observable
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import ru.mw.settings.view.holder.SwitchPlaceholderData
import app.sbp2.Result
import app.sbp2.SbpSettingsRepository

class SbpSettingsDataUseCase(
    val model: SbpSettingsRepository,
    val allowShowSettings: Observable<Unit>
) {

    fun observeSettings(): Observable<SbpSettingsViewState> = allowShowSettings
        .flatMap { mapSettingsWhenAllowed(it) }

    private fun mapSettingsWhenAllowed(
        it: Unit
    ): Observable<out SbpSettingsViewState> = model.getCurrentSetting()
        .map { toViewData(it) }

    private fun toViewData(
        it: Result<SbpSettingResponse>
    ): SbpSettingsViewState.DefaultBankState = when (it) {
        is Result.Empty -> createListState(
            of = SwitchPlaceholderData()
        )
        is Result.Failure -> createListState(
            of = SwitchPlaceholderData(),
            error = it.error
        )
        is Result.Success -> createListState(
            of = createDefaultBankItem(it.value.enabled)
        )
    }
}
