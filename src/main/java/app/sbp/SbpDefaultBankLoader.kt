/*
 * Sends each entered code to confirmOtp. A loading SMS state for the current account comes first.
 * On completion onSuccess runs, and a failure becomes an SMS state carrying the error.
 */
package app.sbp

import app.sbp2.SbpSettingsRepository
import io.reactivex.Observable
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter

class SbpDefaultBankLoader(
    val model: SbpSettingsRepository,
    val accountStorage: AuthSession,
    val onSuccess: () -> Unit,
) : UseCase<String, DefaultBankPresenter.BankViewState>() {
    companion object {
        private fun SbpDefaultBankLoader.invokeOnSuccess() {
            onSuccess()
        }

        private fun AuthSession.toErrorState(error: Throwable): DefaultBankPresenter.BankViewState {
            return DefaultBankPresenter.BankViewState.ConfirmSmsViewState(
                accountName,
                error = error,
            )
        }
    }

    override fun execute(input: Observable<String>): Observable<DefaultBankPresenter.BankViewState> {
        return input.flatMap {
            // The confirmation result adds no view state of its own. Success shows up only through
            // onSuccess when it completes.
            val result = model.confirmOtp(it)
                .doOnComplete {
                    invokeOnSuccess()
                }.toObservable<DefaultBankPresenter.BankViewState>()
            // The loading state is emitted before the request is subscribed, so the screen updates
            // at once.
            result.startWith(
                DefaultBankPresenter.BankViewState.ConfirmSmsViewState(
                        accountStorage.accountName,
                        true,
                    ),
                ).onErrorReturn {
                    // Because this is caught per code, a failed attempt leaves the input stream
                    // open for another code.
                    accountStorage.toErrorState(it)
                }
        }
    }
}
