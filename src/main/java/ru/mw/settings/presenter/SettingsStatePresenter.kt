/*
 * Reads the repository flag synchronously inside switchMap, so each input event yields exactly one
 * state holding the value at that moment. Nothing is emitted before the first input event.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import pushsettings.PushSettingsRepository

/**
 * Emits the current push settings enabled state on every input event
 */
class SettingsStatePresenter (private val settingsModel: PushSettingsRepository) :
    UseCase<Unit, SettingsViewState.PushHowToEnable>() {

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.PushHowToEnable> {
        return input.switchMap {
            Observable.just(
                SettingsViewState.PushHowToEnable(
                    settingsModel.isEnabled()
                )
            )
        }
    }

}
