/*
 * Starts mobile identification when the user taps Continue. It shows a loading state and calls
 * initIdentification with the person id from loginRepository.title, a fixed redirect URL and
 * consent set to true. It then picks a destination from the operator scenario in the response:
 * Megafon passes its authUrl, and Mts passes the response's operationId. Every failure is logged
 * and becomes an alert. One error code gets an operator-specific message with an option to find an
 * office.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.info.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.api.model.Megafon
import ru.mw.common.identification.mobileIdentification.api.model.Mts
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoAction
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoDestination
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class StartMobileIdentificationUseCase(
        val mobileIdentificationApi: CalnoRelService,
        val loginRepository: ClaimTitled,
        val logger: Logger2
) : UseCase<CalnoRelInfoAction.ClickContinue, CalnoRelInfoViewState, CalnoRelInfoDestination>() {

    override fun process(action: CalnoRelInfoAction.ClickContinue, destination: (CalnoRelInfoDestination) -> Unit): Flow<CalnoRelInfoViewState> {
        return flow {
            emit(CalnoRelInfoViewState(isLoading = true))
            // If this call throws, both the loading-off state and navigation are skipped and
            // control goes straight to catch.
            val response = mobileIdentificationApi.initIdentification(personId = loginRepository.title, redirectUrl = "https://exampay.example/mobile-ident/v1/auth-callback", consentToPersonalDataProcessing = true)
            // Loading is cleared before the destination callback fires, so the state is already
            // reset when navigation starts.
            emit(CalnoRelInfoViewState(isLoading = false))
            // A scenario that is neither Megafon nor Mts leads to no navigation and leaves the
            // screen in the non-loading state.
            when (val scenario = response.scenario) {
                is Megafon -> destination(CalnoRelInfoDestination.GoToMegafonCalnoRel(scenario.authUrl))
                is Mts -> destination(CalnoRelInfoDestination.GoToMtsCalnoRel(response.operationId))
            }
        }.catch {
            // Here the error itself is logged, and before any alert, whereas LoadUseCase logs
            // after emitting and prefers the cause.
            logger.logException(it)
            // Only this exact error code gets the "not yet available for your operator" alert. Its
            // second action, ClickOfflineIdent, is the find-office option.
            if (it.edgeErrorCode == "identification.applications.phone-number.not-available") {
                emit(CalnoRelInfoViewState(isLoading = false,
                        alert = ActionableAlert("Пока недоступно для вашего оператора".teldevik(),
                                "Обратитесь в ближайший офис Exampay или партнеров с документами".teldevik(),
                                "Закрыть".let { AlertAction(it, CalnoRelInfoAction.ClickClose) },
                                "Найти офис".let { AlertAction(it, CalnoRelInfoAction.ClickOfflineIdent) })))
            } else {
                // Every other failure shows a generic alert whose body is the error's userMessage,
                // with Close as the only action.
                val userMessage = it.userMessage
                emit(CalnoRelInfoViewState(isLoading = false,
                        alert = ActionableAlert("Что-то пошло не так",
                                userMessage,
                                "Закрыть".let { AlertAction(it, CalnoRelInfoAction.ClickClose) })))
            }
        }
    }
}
