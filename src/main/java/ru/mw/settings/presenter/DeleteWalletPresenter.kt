/*
 * Emits a delete-wallet row for the settings list. Each input event produces a new state holding
 * one title item and nothing else.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import ru.mw.settings.view.holder.TitleTextData

object DeleteWalletPresenter : ViewStateUseCase() {

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.DeleteWallet> {
        // switchMap over Observable.just gives exactly one state per input.
        return input.switchMap {
            val items = SettingsViewState.DeleteWallet.Data()
            items.add(
                TitleTextData(
                    title = "Удалить кошелек"
                )
            )
            Observable.just(SettingsViewState.DeleteWallet(items))
        }
    }

}
