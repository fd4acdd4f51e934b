/*
 * Reacts to the outgoing-payments switch. Turning it on opens a confirmation and shows the switch
 * as on. Turning it off sends an update to the repository while showing the switch off with a
 * loading flag, and puts it back to on with the error if the update fails. Each toggle is handled
 * through flatMap, so earlier requests keep running when a new value arrives.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Completable
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.model.data.UpdateSbpSettingRequest
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import app.sbp2.SbpSettingsRepository

class OutgoingPaymentsToggleUseCase(
    private val model: SbpSettingsRepository,
    private val openConfirmation: () -> Unit
) : UseCase<Boolean, SbpSettingsViewState>() {

    override fun execute(
        input: Observable<Boolean>
    ): Observable<SbpSettingsViewState> = input.flatMap { routeToggle(it) }

    private fun routeToggle(
        enabled: Boolean
    ): Observable<out SbpSettingsViewState> {
        return if (enabled) {
            openConfirmationWithPayments()
        } else {
            disableOutgoingPayments()
        }
    }

    private fun openConfirmationWithPayments(): Observable<SbpSettingsViewState.OutgoingPaymentsState> {
        return Completable.fromRunnable(
            openConfirmation
        ).andThen(Observable.just(
            createErrorState(
                of = createOutgoingPaymentsItem(true)
            )
        ))
    }

    // On failure the switch goes back to enabled and the error is shown
    private fun disableOutgoingPayments(): Observable<SbpSettingsViewState> {
        // updateSetting is converted with toObservable, so success adds no state after the first
        // one. Only a failure adds a second state.
        return model.updateSetting(
            UpdateSbpSettingRequest(false)
        ).toObservable<SbpSettingsViewState>()
            .onErrorReturn { toErrorState(it) }
            .startWith(createErrorState(
                of = createOutgoingPaymentsItem(false),
                loading = true
            ))
    }

    private fun toErrorState(error: Throwable): SbpSettingsViewState {
        return createErrorState(
            of = createOutgoingPaymentsItem(true),
            error = error
        )
    }
}
