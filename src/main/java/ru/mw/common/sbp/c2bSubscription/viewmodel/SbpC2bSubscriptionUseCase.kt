/*
 * Runs the SBP C2B subscription binding as a cold flow of view states, sending navigation through
 * the destination callback rather than through the flow. It reads the QR code id from the injected
 * SbpC2bInfo and calls C2bApi.subscribe with the login repository's title as the person id. A
 * missing id ends with an alert and no API call, and a thrown error is turned into a result screen
 * or an alert. Each run records a button click in analytics, plus a binding error on any failure.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

import error.ErrorBodyProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bSubscription.viewmodel.analytics.SbpC2bSubscriptionAnalytics
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SbpC2bSubscriptionUseCase(
    val sbpC2bSubscriptionInfo: SbpC2bInfo,
    val loginRepository: ClaimTitled,
    val c2bApi: C2bApi,
    val logger: Logger2?,
    val analytics: SbpC2bSubscriptionAnalytics?,
) : UseCase<SbpC2BSubscriptionAction, SbpC2bSubscriptionViewState, SbpC2BSubscriptionEvent>() {
    /**
     * The action argument is not read, so every action dispatched here starts the same binding
     * attempt.
     */
    override fun process(action: SbpC2BSubscriptionAction, destination: (SbpC2BSubscriptionEvent) -> Unit): Flow<SbpC2bSubscriptionViewState> =
        flow {
            analytics?.trackBindingButtonClick("Привязать")
            val qrId = sbpC2bSubscriptionInfo.qrcId

            // Without a QR id the flow emits one alert state and returns, so neither subscribe nor
            // destination is reached.
            if (qrId == null) {
                logger?.logWithTag("SbpC2BSubscription", "no qrc id")
                analytics?.trackBindingError("no qrc id")

                emit(
                    SbpC2bSubscriptionViewState(
                        error = ActionableAlert(
                            title = "Что-то пошло не так",
                            subTitle = "Начните заново",
                            rightAction = AlertAction("Закрыть", SbpC2BSubscriptionAction.Confirm),
                        )
                    )
                )
                return@flow
            }
            // Loading is shown first and the subscribe result is ignored. Success means only that
            // subscribe returned without throwing.
            emit(SbpC2bSubscriptionViewState(isLoading = true))
            c2bApi.subscribe(
                personId = loginRepository.title,
                qrcId = qrId
            )

            emit(SbpC2bSubscriptionViewState(isLoading = false))
            destination(SbpC2BSubscriptionEvent.GoToResult(SbpC2BSubscriptionResolution.Success(sbpC2bSubscriptionInfo)))
        }.catch { throwable ->
            logger?.logException(throwable)
            // Loading is reset here because the failure may come after the isLoading = true state
            // was already emitted.
            emit(SbpC2bSubscriptionViewState(isLoading = false))

            val cause = throwable.cause
            // Only when the cause is an ErrorBodyProvider does the user leave for the error result
            // screen. Any other failure stays on this screen with an alert whose left action
            // dispatches ShowAlert.
            if (cause is ErrorBodyProvider) {
                destination(
                    SbpC2BSubscriptionEvent.GoToResult(
                        SbpC2BSubscriptionResolution.Error(
                            userMessage = throwable.userMessage,
                            sbpC2BSubscriptionInfo = sbpC2bSubscriptionInfo
                        )
                    )
                )
            } else {
                emit(
                    SbpC2bSubscriptionViewState(
                        error = ActionableAlert(
                            title = "Что-то пошло не так",
                            subTitle = throwable.userMessage,
                            leftAction = AlertAction("Закрыть", SbpC2BSubscriptionAction.ShowAlert),
                        )
                    )
                )
            }
            // This runs after both branches, so every caught failure is tracked.
            analytics?.trackBindingError(throwable.userMessage)
        }
}
