/*
 * Turns each confirm action into a request that enables the SBP setting and reports progress as
 * view states. It emits a loading state first, then either a plain finished state or one that
 * carries the error.
 */
package ru.mw.sbp.confirmationOutgoingSbp.presenter

import app.sbp2.SbpSettingsRepository
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

class EnableSbpSettingUseCase(
    private val sbpModel: SbpSettingsRepository,
    private val success: () -> Unit
) : UseCase<Unit, OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState>() {
    override fun execute(input: Observable<Unit>): Observable<OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState> {
        // flatMap runs one request per input and does not cancel earlier ones, so repeated
        // confirms each send their own request.
        return input.flatMap {
            enableSbp(it)
        }
    }

    private fun enableSbp(unit: Unit): Observable<OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState> {
        return sbpModel.updateSetting(UpdateSbpSettingRequest(true))
            .doOnComplete {
                // Runs after the update completes but before the finished state below is emitted,
                // so the callback's effects happen while the view still shows loading.
                runOnSuccess(success)
            }
            .andThen(Observable.just(OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState()))
            .onErrorReturn {
                // Placed after andThen, so a failing update or a throwing success callback becomes
                // an error state instead of ending the action stream.
                errorState(it)
            }.startWith(
                OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState(
                    isLoading = true
                )
            )
    }

    private fun runOnSuccess(callback: () -> Unit) {
        callback()
    }

    private fun errorState(error: Throwable) =
        OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState(error = error)
}
