/*
 * Maps each trigger to a landing view state built with default values. It never calls the network.
 */
package app.sbp

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter

class SbpDefaultBankLoadingStateUseCase : UseCase<Unit, DefaultBankPresenter.BankViewState>() {
    companion object {
        private fun toLoadingState(it: Unit) = DefaultBankPresenter.BankViewState.LandingViewState()
    }

    override fun execute(input: Observable<Unit>): Observable<DefaultBankPresenter.BankViewState> {
        return input.map{
              toLoadingState(it)
          }
    }
}
