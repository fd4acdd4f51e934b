/*
 * Enables the default-bank setting once per trigger. While the call runs, the screen shows a
 * loading SMS state for the current account. Each response fires onSuccess and then becomes a
 * plain SMS state. A failure becomes an SMS state that carries the error.
 */
package app.sbp

import app.sbp2.SbpSettingsRepository
import io.reactivex.Observable
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

class SbpDefaultBankUpdateUseCase(
    val model: SbpSettingsRepository,
    val accountStorage: AuthSession,
    val onSuccess: () -> Unit
) : UseCase<Unit, DefaultBankPresenter.BankViewState>() {
    companion object {

        private fun SbpDefaultBankUpdateUseCase.handleUpdated(it:UpdateDefaultBankSettingResponse) {
            onSuccess()
        }

        private fun SbpDefaultBankUpdateUseCase.toAccountState(it: UpdateDefaultBankSettingResponse) =
            DefaultBankPresenter.BankViewState.ConfirmSmsViewState(
                accountStorage.accountName,
            )

        private fun AuthSession.toErrorAccountState(error: Throwable) =
            DefaultBankPresenter.BankViewState.ConfirmSmsViewState(
                accountName,
                error = error,
            )
    }

    override fun execute(input: Observable<Unit>): Observable<DefaultBankPresenter.BankViewState> {
        // flatMap does not cancel earlier calls, so overlapping triggers may interleave their
        // states.
        return input.flatMap {
            model.updateDefaultBankSetting(UpdateSbpSettingRequest(true))
                .doOnNext {
                    // doOnNext runs onSuccess before the mapped state is emitted. In the enable
                    // use case it runs after.
                    handleUpdated(it)
                }.map {
                    toAccountState(it)
                }.startWith(
                    DefaultBankPresenter.BankViewState.ConfirmSmsViewState(
                        accountStorage.accountName,
                        true,
                    ),
                ).onErrorReturn {
                    // This error state uses the account name from when the error happens. The
                    // error is caught per trigger, so the outer stream keeps going.
                    accountStorage.toErrorAccountState(it)
                }
        }
    }
}
