/*
 * Turns the user's identification status into the first state of the SBP settings screen, and
 * opens either the settings or an identification screen along the way. observeState fetches the
 * type info and routes it by its type string to one of the two navigation callbacks the caller
 * supplies. Each outcome is wrapped in an IdentificationState.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Completable
import io.reactivex.Observable
import ru.mw.identification.model.IdentificationRepository
import ru.mw.identification.model.IdentificationRepository.IdentificationTypeInfo
import ru.mw.sbp.identification.SbpIdentScreenType
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState

class IdentificationSettingsUseCase(
    private val identificationStorage: IdentificationRepository,
    private val showSbpSettings: () -> Unit,
    private val showIdentificationScreen: (SbpIdentScreenType) -> Unit
) {

    fun observeState(): Observable<SbpSettingsViewState> {
        // A loading state comes first, and routed outcomes have isLoading false. onErrorReturn
        // sits after flatMap, so both a fetchTypeInfo failure and an exception thrown by either
        // navigation callback end the stream with an error state instead of an error signal.
        return identificationStorage.fetchTypeInfo(false)
            .flatMap { routeByStatus(it) }
            .onErrorReturn { toErrorState(it) }
            .startWith(SbpSettingsViewState.IdentificationState(isLoading = true))
    }

    // Fully identified users get the settings, everyone else is sent to identification first
    private fun routeByStatus(
        it: IdentificationTypeInfo
    ): Observable<SbpSettingsViewState> = when (it.type) {
        "VERIFIED", "FULL" -> showSbpSettings()
        "ANONYMOUS" -> showIdentification(SbpIdentScreenType.TO_VERIFIED)
        "SIMPLE", "VERIFIED_LIMITED" -> showIdentification(SbpIdentScreenType.UPDATE_VERIFIED)
        "FULL_LIMITED" -> showIdentification(SbpIdentScreenType.UPDATE_FULL)
        else -> showIdentification(SbpIdentScreenType.TO_VERIFIED)
    }

    /**
     * The settings callback runs on subscription, and only then is the non-loading state emitted.
     * If the callback throws, that state is skipped and the error reaches onErrorReturn in
     * observeState.
     */
    private fun showSbpSettings(): Observable<SbpSettingsViewState> = Completable.fromAction(
        showSbpSettings
    ).andThen(Observable.just(
        SbpSettingsViewState.IdentificationState(isLoading = false)
    ))

    private fun showIdentification(
        type: SbpIdentScreenType
    ): Observable<SbpSettingsViewState> = Completable.fromCallable {
        showIdentificationScreen(type)
    }.andThen(Observable.just(
        SbpSettingsViewState.IdentificationState(isLoading = false)
    ))

    private fun toErrorState(error: Throwable): SbpSettingsViewState {
        return SbpSettingsViewState.IdentificationState(
            error = error
        )
    }
}
