/*
 * Submits the entered SMS code for an operation and reports progress and outcome to the SMS
 * screen. process emits a loading SMS state and calls submitCode with the title, operationID and
 * action.code. It then clears loading and asks the destination callback to open the
 * check-your-data step. Any failure inside the flow block is logged and mapped to an SMS_ERROR
 * state. That state's inline smsError text depends on the error's edge code.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsAction
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsDestination
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsStateType
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class ValidateSmsCodeUseCase(
    private val operationID: String,
    private val mobileIdentificationApi: CalnoRelService,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2
) : UseCase<CalnoRelSmsAction.EnterSmsAction, CalnoRelSmsViewState, CalnoRelSmsDestination>() {

    override fun process(
        action: CalnoRelSmsAction.EnterSmsAction,
        destination: (CalnoRelSmsDestination) -> Unit
    ): Flow<CalnoRelSmsViewState> = flow {
        // Turns loading on before the network call, and the screen stays in SMS mode while it
        // waits.
        emit(
            CalnoRelSmsViewState(
                state = CalnoRelSmsStateType.SMS,
                isLoading = true
            )
        )
        // If this throws, neither the loading-off emit nor the navigation runs. The catch below
        // emits the error state, which also clears loading.
        mobileIdentificationApi.submitCode(loginRepository.title, operationID, action.code)
        emit(
            CalnoRelSmsViewState(
                state = CalnoRelSmsStateType.SMS,
                isLoading = false
            )
        )
        // Navigates only after a successful submit, and the scenario is left at its Mts default.
        // Because this call sits inside the flow block, an exception it throws would also end in
        // the SMS_ERROR state.
        destination.invoke(CalnoRelSmsDestination.GotoCheckYourDataDestination(operationID))
    }.catch { exception ->
        logger.logException(exception)

        // Known confirmation-code errors show the server's message, others a generic one
        val errorText = when (exception.edgeErrorCode) {
            "identification.applications.mobile.confirmation-code.sms-not-sent" ->
                exception.userMessage.teldevik()
            "identification.applications.mobile.confirmation-code.attempts-exceeded" ->
                exception.userMessage.teldevik()
            "identification.applications.mobile.confirmation-code.invalid" ->
                exception.userMessage.teldevik()
            else -> "Что-то пошло не так, попробуйте ещё раз"
        }

        // For example, an attempts-exceeded error shows the server's userMessage, while an
        // unrecognised code shows the fixed generic text, which does not pass through teldevik.
        emit(
            CalnoRelSmsViewState(
                state = CalnoRelSmsStateType.SMS_ERROR,
                isLoading = false,
                smsError = errorText
            )
        )
    }
}
