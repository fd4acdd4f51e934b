/*
 * Turns each trigger into a request that enables the default-bank setting. While the request runs,
 * the screen shows a loading landing state. Each response becomes an enabled landing state, and
 * onSuccess fires after it. A failure becomes a landing state that carries the error.
 */
package app.sbp

import app.sbp2.SbpSettingsRepository
import io.reactivex.Observable
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

class SbpDefaultBankEnableUseCase(
    val model: SbpSettingsRepository,
    val accountStorage: AuthSession,
    val onSuccess: () -> Unit,
) : UseCase<Unit, DefaultBankPresenter.BankViewState>() {
    companion object {
        private fun SbpDefaultBankEnableUseCase.handleUpdated(it: UpdateDefaultBankSettingResponse) {
            onSuccess()
        }

        private fun toSuccessState(it: UpdateDefaultBankSettingResponse) =
            DefaultBankPresenter.BankViewState.LandingViewState(
                newSbpEnabled = true,
            )

        /**
         * Keeps all other landing fields at their defaults, so the error state is not loading and
         * not flagged as enabled.
         */
        private fun toErrorState(error: Throwable) =
            DefaultBankPresenter.BankViewState.LandingViewState(
                error = error
            )
    }

    override fun execute(input: Observable<Unit>): Observable<DefaultBankPresenter.BankViewState> {
        // flatMap runs one request per trigger with no cancelling, so quick repeated taps can send
        // several requests and mix their states.
        return input.flatMap {
            model
                .updateDefaultBankSetting(UpdateSbpSettingRequest(true))
                .concatMap { response ->
                    // onSuccess fires for each response once its view state is out, so the SMS step
                    // it opens is not covered by the landing again.
                    Observable.just(toSuccessState(response)).doAfterNext { handleUpdated(response) }
                }.startWith(
                    DefaultBankPresenter.BankViewState.LandingViewState(
                        isLoading = true,
                    )
                ).onErrorReturn {
                    // Catching here inside flatMap ends only this request's stream. A later
                    // trigger can still retry.
                    toErrorState(it)
                }
        }
    }
}
