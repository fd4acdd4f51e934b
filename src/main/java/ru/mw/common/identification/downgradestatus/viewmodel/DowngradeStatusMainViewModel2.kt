/*
 * Runs an identification downgrade to the "VERIFIED" level as a flow of view states: it emits
 * loading, creates the operation, confirms it, polls its status and then sends the final screen
 * with the mapped result through the destination callback. Both API calls and every poll use
 * loginRepository.title as the person id. Any exception thrown on that path stops the flow body,
 * is logged and tracked, and leads either to a failure screen built from the cause's error body or
 * to an alert state.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import downgrade.analytics.DowngradeStatusAnalytics
import error.ErrorBodyProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.identification.downgradestatus.api.model.DowngradeStatus
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeStatusResponseDto
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class DowngradeStatusUseCase(
    private val loginRepository: ClaimTitled,
    private val downgradeStatusApi: DowngradeStatusApi,
    private val logger: Logger2,
    private val analytics: DowngradeStatusAnalytics
) : UseCase<Action.Retry, DowngradeStatusMainViewState, NavigationDestination>() {

    override fun process(
        action: Action.Retry,
        destination: (NavigationDestination) -> Unit
    ): Flow<DowngradeStatusMainViewState> {
        return flow<DowngradeStatusMainViewState> {
            emit(DowngradeStatusMainViewState(isLoading = true))

            val downgradeOperationDto = downgradeStatusApi.createIdentificationDowngradeOperation(
                personId = loginRepository.title,
                targetIdentificationLevel = "VERIFIED"
            )

            downgradeStatusApi.confirmIdentificationDowngradeOperation(
                personId = loginRepository.title,
                downgradeOperationId = downgradeOperationDto.downgradeOperationId,
                confirmationId = downgradeOperationDto.confirmationId ?: ""
            )

            // The status comes from the last polled response, so it can still be InProgress if
            // polling ran out of attempts.
            val redirectType = when (val status = polling(downgradeOperationDto.downgradeOperationId).downgradeOperation.status) {
                is DowngradeStatus.Fail -> {
                    DowngradeStatusResult.Fail(status.errorDescription, status.errorCode)
                }
                DowngradeStatus.InProgress -> {
                    DowngradeStatusResult.InProgress
                }
                DowngradeStatus.Success -> {
                    DowngradeStatusResult.Success
                }
                // This exception has no cause, so the catch below always routes it to the generic
                // alert rather than to the failure screen.
                DowngradeStatus.ConfirmationRequired -> throw IllegalArgumentException("Need confirmation")
            }

            emit(DowngradeStatusMainViewState(isLoading = false))

            destination(NavigationDestination.GoToFinalScreen(redirectType))
        }.catch {
            logger.logException(it)
            val message = it.userMessage
            analytics.trackError(message)
            emit(DowngradeStatusMainViewState(isLoading = false))

            // Only the exception's cause is checked, so an ErrorBodyProvider thrown directly, with
            // no wrapping, ends in the generic alert.
            if (it.cause is ErrorBodyProvider) {
                val errorBody = (it.cause as ErrorBodyProvider).errorBody

                destination(
                    NavigationDestination.GoToFinalScreen(
                        DowngradeStatusResult.Fail(errorBody.userMessage, errorBody.errorCode)
                    )
                )
            } else {
                // The catch block's receiver is the downstream collector, so the alert is emitted
                // into the same flow the screen observes.
                emitErrorState(this)
            }
        }
    }

    // Requests the status once after an initial delay, then repeats while it stays
    // in progress, at most MAX_POLL_COUNT more times.
    private suspend fun polling(downgradeOperationId: String): IdentificationDowngradeStatusResponseDto {
        val delayBeforeRequest = INITIAL_DELAY_MS

        delay(delayBeforeRequest)
        var downgradeStatusResponse = downgradeStatusApi.getIdentificationDowngradeStatus(loginRepository.title, downgradeOperationId)

        // With the constants below, at most four status requests are made, with 500 + 3 × 2000 =
        // 6500 ms of waiting in total.
        for (i in 1..MAX_POLL_COUNT) {
            val status = downgradeStatusResponse.downgradeOperation.status

            if (status == DowngradeStatus.InProgress) {
                delay(POLL_INTERVAL_MS)

                downgradeStatusResponse = downgradeStatusApi.getIdentificationDowngradeStatus(loginRepository.title, downgradeOperationId)
            } else {
                return downgradeStatusResponse
            }
        }

        // Reached only when all repeats were spent; the last response is returned even if it is
        // still InProgress.
        return downgradeStatusResponse
    }

    /**
     * Builds an alert with a single close button that dispatches Action.Submit; no retry action is
     * offered here.
     */
    private suspend fun emitErrorState(flowCollector: FlowCollector<DowngradeStatusMainViewState>) {
        flowCollector.emit(
            DowngradeStatusMainViewState(
                error = ActionableAlert(
                    title = "Что-то пошло не так",
                    subTitle = "Попробуйте позже",
                    leftAction = AlertAction(
                        title = "Закрыть",
                        action = Action.Submit
                    )
                )
            )
        )
    }

    companion object {
        private const val INITIAL_DELAY_MS = 500L
        private const val POLL_INTERVAL_MS = 2000L

        /**
         * Counts the repeat requests after the first one, not the total number of requests.
         */
        private const val MAX_POLL_COUNT = 3
    }
}
