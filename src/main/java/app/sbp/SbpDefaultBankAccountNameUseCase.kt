/*
 * Turns each trigger into an SMS-confirmation view state for the current account name. The account
 * name is read from the session when each item arrives, not once at construction.
 */
package app.sbp

import io.reactivex.Observable
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter

class SbpDefaultBankAccountNameUseCase(
    val accountStorage: AuthSession
)
    : UseCase<Unit, DefaultBankPresenter.BankViewState>() {
    companion object {

        private fun SbpDefaultBankAccountNameUseCase.toAccountState(it: Unit) =
            DefaultBankPresenter.BankViewState.ConfirmSmsViewState(
                accountStorage.accountName,
            )
    }
    /**
     * Performs no network work: one view state out per input, so errors come only from upstream.
     */
    override fun execute(input: Observable<Unit>): Observable<DefaultBankPresenter.BankViewState> {
        return input.map{
            toAccountState(it)
        }
    }
}
