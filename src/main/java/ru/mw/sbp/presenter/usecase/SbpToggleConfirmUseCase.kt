/*
 * Handles the default-bank switch. Turning it on runs the confirmation callback and then shows the
 * item enabled, not blocked and without subtitle. Turning it off only emits the item disabled,
 * with no repository call made in this class.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Completable
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState

class SbpToggleConfirmUseCase(
    private val openConfirmation: () -> Unit
) : UseCase<Boolean, SbpSettingsViewState>() {

    override fun execute(
        input: Observable<Boolean>
    ): Observable<SbpSettingsViewState> = input.flatMap { routeByEnabled(it) }

    private fun routeByEnabled(
        enabled: Boolean
    ): Observable<out SbpSettingsViewState> {
        return if (enabled) {
            openConfirmationState()
        } else {
            // Switching off emits at once and does not open the confirmation.
            Observable.just(
                createListState(
                    of = createDefaultBankItem(false)
                )
            )
        }
    }

    // Enabling needs a confirmation, so the switch is shown on while it is open
    private fun openConfirmationState(): Observable<SbpSettingsViewState.DefaultBankState> {
        // If openConfirmation throws, no state is emitted and the error goes downstream, because
        // nothing here catches it.
        return Completable.fromRunnable(
            openConfirmation
        ).andThen(Observable.just(
            createListState(
                of = createDefaultBankItem(
                    enabled = true,
                    blocked = false
                ),
                addSubtitle = false
            )
        ))
    }
}
