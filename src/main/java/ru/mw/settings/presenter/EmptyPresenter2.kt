/*
 * Provides a delete-wallet use case that never emits and completes at once.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable

object EmptyPresenter2 : ViewStateUseCase() {

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.DeleteWallet> = Observable.empty()

}
