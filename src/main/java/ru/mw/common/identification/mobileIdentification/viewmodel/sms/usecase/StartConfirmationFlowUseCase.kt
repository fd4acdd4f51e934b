/*
 * Starts SMS confirmation for one operation and turns the result into view states for the SMS
 * screen. process builds a cold flow that calls initConformation with the title from
 * loginRepository and the fixed operationId, then emits a non-loading SMS state. Any exception
 * from that call reaches catch, which emits an ERROR state with retry and close buttons. The
 * destination callback is not used here.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsAction
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsDestination
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsStateType
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase

class StartConfirmationFlowUseCase(
    val loginRepository: ClaimTitled,
    val mobileIdentificationApi: CalnoRelService,
    val operationId: String
) : UseCase<CalnoRelSmsAction.StartConfirmationFlowAction, CalnoRelSmsViewState, CalnoRelSmsDestination>() {
    override fun process(
        action: CalnoRelSmsAction.StartConfirmationFlowAction,
        destination: (CalnoRelSmsDestination) -> Unit
    ): Flow<CalnoRelSmsViewState> = flow {
        // Runs only when the flow is collected. If it throws, the SMS emit below is skipped and
        // catch takes over.
        mobileIdentificationApi.initConformation(loginRepository.title, operationId)
        emit(
            CalnoRelSmsViewState(
                state = CalnoRelSmsStateType.SMS,
                isLoading = false
            )
        )
    }.catch {
        // The buttons carry RetryAction and CloseErrorButtonAction, so the user's choice on the
        // error screen comes back as an action. Only the title and subtitle pass through teldevik,
        // not the button labels.
        emit(
            CalnoRelSmsViewState(
                state = CalnoRelSmsStateType.ERROR,
                isLoading = false,
                errorTitle = "Не удалось\nполучить данные".teldevik(),
                errorSubtitle = "Возможно, из-за технической ошибки.\nПопробуйте позже".teldevik(),
                errorMainButton = ActionableButton("Попробовать ещё раз", CalnoRelSmsAction.RetryAction),
                errorSecondaryButton = ActionableButton("Закрыть", CalnoRelSmsAction.CloseErrorButtonAction)
            )
        )
    }
}
