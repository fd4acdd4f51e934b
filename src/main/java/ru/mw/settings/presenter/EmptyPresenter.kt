/*
 * Ignores its input and returns an empty stream, so no settings state is ever emitted.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable

object EmptyPresenter : ActionUseCase() {

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        return Observable.empty()
    }

}
