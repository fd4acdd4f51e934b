package ru.mw.settings.presenter

import io.reactivex.Observable

object EmptyPresenter2 : ViewStateUseCase() {

    override fun execute(input: Observable<Unit>): Observable<PresenterStates.DeleteWallet> = Observable.empty()

}
