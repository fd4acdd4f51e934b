/*
 * Turns each trigger into a fresh result view state with its default values. It never calls the
 * network or reads account data.
 */
package app.sbp

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter

class SbpDefaultBankEmptyStateUseCase : UseCase<Unit, DefaultBankPresenter.BankViewState>() {
    companion object {
        private fun SbpDefaultBankEmptyStateUseCase.toEmptyState(it: Unit) =
            DefaultBankPresenter.BankViewState.ResultViewState()
    }
    /**
     * Each input yields exactly one new ResultViewState.
     */
    override fun execute(input: Observable<Unit>): Observable<DefaultBankPresenter.BankViewState> {
        return input.map{
            toEmptyState(it)
        }
    }
}
