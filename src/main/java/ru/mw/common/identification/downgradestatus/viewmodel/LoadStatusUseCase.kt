/*
 * Runs the availability check for downgrading identification to VERIFIED when a ShowError action
 * is processed. Loading states go out as emitted view states, and the resulting screen goes out
 * through the destination callback. The order is loading on, loading off, then the destination
 * call. An exception thrown before catch, including one thrown by the destination callback,
 * produces a loading-off state, is logged and tracked, and is followed by an alert state.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import downgrade.analytics.DowngradeStatusAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class LoadStatusUseCase(private val loginRepository: ClaimTitled, private val api: DowngradeStatusApi, private val logger: Logger2, private val analytics: DowngradeStatusAnalytics) : UseCase<ErrorAlertAction.ShowError, DowngradeStatusLoaderViewState, ScreenState>() {
    override fun process(action: ErrorAlertAction.ShowError, destination: (ScreenState) -> Unit): Flow<DowngradeStatusLoaderViewState> = flow {
        emit(DowngradeStatusLoaderViewState(
            isLoading = true,
        ))
        // personId comes from the repository's title; the call suspends inside the flow, so a
        // failure skips the remaining emissions and goes to catch.
        val availability = api.getIdentificationDowngradeAvailability(
            personId = loginRepository.title,
            targetIdentificationLevel = "VERIFIED",
        )
        val screenModel: ScreenState = if (availability.available) {
            ScreenState.EmptyScreen
        } else {
            ScreenState.DowngradeStatusErrorScreen(DowngradeStatusResult.DowngradeNotAvailable)
        }
        emit(DowngradeStatusLoaderViewState(
            isLoading = false,
        ))
        // Called only after loading is cleared, so the chosen screen is never sent while the
        // loader is still shown.
        destination(screenModel)
    }.catch { ex ->
        emit(
            DowngradeStatusLoaderViewState(
                isLoading = false,
            )
        )
        logger.logException(ex)
        analytics.trackError(ex.userMessage)
        // Emitted after the loading-off state, so the alert becomes the latest state collectors
        // see.
        emit(
            DowngradeStatusLoaderViewState(
                errorAlert = ActionableAlert(
                    title = "Что-то пошло не так",
                    subTitle = "Попробуйте еще раз",
                    leftAction = AlertAction("Закрыть", ErrorAlertAction.Retry),
                    rightAction = AlertAction("Повторить", ErrorAlertAction.HideError),
                )
            )
        )
    }


}
