/*
 * Boolean use case that ignores its input and completes at once without emitting any state.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import ru.mw.settings.presenter.SettingsViewState.CupisAutoReplenishmentSettings

class EmptyBooleanUseCase : BooleanSettingsUseCase() {
    public override fun execute(input: Observable<Boolean>): Observable<CupisAutoReplenishmentSettings> {
        return Observable.empty()
    }
}
