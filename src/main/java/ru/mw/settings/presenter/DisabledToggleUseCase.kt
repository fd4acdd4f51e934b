/*
 * A toggle use case that ignores its input and emits nothing, completing at once.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable

object DisabledToggleUseCase : ToggleUseCase() {

    override fun execute(input: Observable<Boolean>): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        return Observable.empty()
    }
}
