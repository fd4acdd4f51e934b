package ru.mw.settings.presenter

import io.reactivex.Observable
import ru.mw.settings.view.holder.TitleTextData

object DeleteWalletPresenter : ViewStateUseCase() {

    override fun execute(input: Observable<Unit>): Observable<PresenterStates.DeleteWallet> {
        return input.switchMap {
            val items = PresenterStates.DeleteWallet.Data2()
            items.add(
                TitleTextData(
                    title = "Удалить кошелек"
                )
            )
            Observable.just(PresenterStates.DeleteWallet(items))
        }
    }

}
