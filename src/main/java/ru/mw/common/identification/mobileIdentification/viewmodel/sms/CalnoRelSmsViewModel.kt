/*
 * Runs an SMS-code confirmation screen for the operation named by operationId. Each action class
 * maps to a use case. Starting the flow and checking an entered code go to dedicated use cases
 * that share the repository, the service and the operation id. The back, info, retry and
 * error-close actions only send a navigation destination. The screen opens in a fixed SMS state
 * built from the repository title, and each later state is merged into the previous one by the
 * reducer.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms

import kotlin.reflect.KClass
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.usecase.StartConfirmationFlowUseCase
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.usecase.ValidateSmsCodeUseCase
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class CalnoRelSmsViewModel(
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val mobileIdentificationApi: CalnoRelService,
    private val operationId: String,
    aanalytics: AutomaticAnalytics?,
) : CommonViewModel<CalnoRelSmsAction, CalnoRelSmsViewState, CalnoRelSmsDestination>(aanalytics) {
    /**
     * Actions are looked up by their exact class, so every action subtype needs its own entry
     * here. The four SimpleUseCase entries ignore both lambda arguments and do nothing but call
     * sendDestination.
     */
    override fun getUseCases(): Map<KClass<out CalnoRelSmsAction>, UseCase<out CalnoRelSmsAction, out CalnoRelSmsViewState, out CalnoRelSmsDestination>> {
        return mapOf(
            CalnoRelSmsAction.StartConfirmationFlowAction::class to StartConfirmationFlowUseCase(loginRepository, mobileIdentificationApi, operationId),
            CalnoRelSmsAction.EnterSmsAction::class to ValidateSmsCodeUseCase(operationId, mobileIdentificationApi, loginRepository, logger),
            CalnoRelSmsAction.ClickBackAction::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelSmsDestination.GotoBackDestination)
            },
            CalnoRelSmsAction.ClickInfo::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelSmsDestination.GotoUrl(SMS_INFO_URL))
            },
            CalnoRelSmsAction.RetryAction::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelSmsDestination.GotoCloseDestination)
            },
            CalnoRelSmsAction.CloseErrorButtonAction::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelSmsDestination.GotoSuccessDestination)
            },
        )
    }

    /**
     * Opens on the SMS step with loading off. The phone line is "+" joined to
     * loginRepository.title, so a title of 79001234567 is passed on as +79001234567. Error fields
     * are not given here.
     */
    override fun initialViewState(): CalnoRelSmsViewState {
        return CalnoRelSmsViewState(
            CalnoRelSmsStateType.SMS,
            false,
            "Подтверждение",
            "Введите код, отправленный\nна номер ",
            "Что делать, если не получили смс".teldevik(),
            SMS_INFO_URL,
            Teldevik.instance.teldevikText("+" + loginRepository.title),
        )
    }

    override fun createViewStateCombiner(): StateReducer<CalnoRelSmsViewState> {
        // Fields absent in the next state keep their previous values
        return object : StateReducer<CalnoRelSmsViewState> {
            /**
             * state and isLoading always come from next, so every emitted state must carry both.
             * For each nullable field, a null in next falls back to prev, so once a field such as
             * smsError is set, no later state can clear it back to null.
             */
            override fun reduce(
                prev: CalnoRelSmsViewState,
                next: CalnoRelSmsViewState,
            ): CalnoRelSmsViewState {
                return CalnoRelSmsViewState(
                    next.state,
                    next.isLoading,
                    if (next.smsTitle != null) next.smsTitle else prev.smsTitle,
                    if (next.smsDescription != null) next.smsDescription else prev.smsDescription,
                    if (next.smsInfo != null) next.smsInfo else prev.smsInfo,
                    if (next.smsInfoUrl != null) next.smsInfoUrl else prev.smsInfoUrl,
                    if (next.smsPhoneNumber != null) next.smsPhoneNumber else prev.smsPhoneNumber,
                    if (next.smsError != null) next.smsError else prev.smsError,
                    if (next.errorTitle != null) next.errorTitle else prev.errorTitle,
                    if (next.errorSubtitle != null) next.errorSubtitle else prev.errorSubtitle,
                    if (next.errorMainButton != null) next.errorMainButton else prev.errorMainButton,
                    if (next.errorSecondaryButton != null) next.errorSecondaryButton else prev.errorSecondaryButton
                )
            }
        }
    }

    companion object {
        /**
         * Shared by the initial state's smsInfoUrl and the ClickInfo destination, so both always
         * point to the same page.
         */
        private const val SMS_INFO_URL: String = "https://wallet.example/support/information/subject10/esli-ne-prishlo-sms"
    }
}
