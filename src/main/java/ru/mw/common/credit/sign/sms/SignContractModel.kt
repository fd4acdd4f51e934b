/*
 * Drives the SMS code screen for signing a contract by routing each SmsEvent type to a use case
 * that calls SignContractLogic and turns the returned state pack into a SignContractViewState. The
 * use cases share one pattern. An inner flow emits the logic's state pack and may fire an
 * SmsEffect.SmsError. An outer flow then maps each pack through claimStateToViewState, and the
 * reducer merges the result into the previous state field by field. onSetup dispatches Dismiss
 * first, which prepares the logic to accept a code. A resend then starts a timer event that
 * re-dispatches itself once a second while the resend timer runs.
 */
package ru.mw.common.credit.sign.sms

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.InputMask
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.claim.screen.utils.TimerState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogicStatePack
import ru.mw.common.credit.sign.logic.isErrorTextEmpty
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Модель представления.
 */

class SignContractModel(

    val logic: SignContractLogic,
    val knAnalytic: KNWalletAnalytics?,
    val logger: Logger2,


    ) : CommonViewModel<SmsEvent, SignContractViewState, SmsEffect>() {


    // если не передали аналитику создаем замыкающую
    val analytic: SmsActions = when (knAnalytic) {
        // Falls back to a no-op sender so analytics calls work the same whether or not a tracker
        // was supplied.
        null -> NoOpSmsSender()
        else -> SmsAnalyticsTracker(knAnalytic)
    }


    // заголовок с отформатированным номером телефона, вычисляется при первом обращении
    private val initialState: SmsHeaderSignContract by lazy {
        // Each 'd' in the mask is a digit slot. Because the property is lazy, the prefix is read
        // and formatted once, and every view state after that reuses the same header object.
        InputMask("+d ddd ddd dd dd")
            .format(logic.getPhonePrefix(), false)
            .run {
                SmsHeaderSignContract(
                    phone = this,
                )
            }
    }

    override fun onSetup() {

        super.onSetup()
        // The opening is recorded before the Dismiss event is dispatched, so it is tracked even if
        // preparing the OTP field fails.
        analytic.onOtpOpened()
        // Despite its name, Dismiss is handled by ReadyToAcceptOtpField and asks the logic to get
        // ready for code input.
        send(SmsEvent.Dismiss)
    }

    /**
     * Merging lets a partial update, where some fields are null, keep the values already on screen
     * instead of wiping them.
     */
    override fun createViewStateCombiner(): StateReducer<SignContractViewState> =
        StateReducer { currentValue, updatedValue ->
            mergeViewState(currentValue, updatedValue)
        }

    override fun getUseCases():
            Map<KClass<out SmsEvent>, UseCase<out SmsEvent, out SignContractViewState, out SmsEffect>> =
        hashMapOf<KClass<out SmsEvent>, UseCase<out SmsEvent, out SignContractViewState, out SmsEffect>>().apply {
            // The base entries go in first, so the entries added below replace any base use case
            // registered for the same event class.
            this += super.getUseCases()
            this[SmsEvent.SendConfirmation::class] = SmsConfirmation(
                logic,
                ::sendDestination,
                claimStateToViewState(),
                analytic
            )
            this[SmsEvent.ResendOtp::class] = ResendOtp(
                logic,
                ::sendDestination,
                analytic = analytic,
                sendAction = ::send,
                claimStateToViewState = claimStateToViewState()
            )

            // The repeat callback dispatches a Completed TimerAction for field "sms". While the
            // timer is running, each second's tick therefore arrives as a new event through this
            // same use case rather than as a loop inside one flow.
            this[SmsEvent.TimerAction::class] =
                TimerInputField(
                    logic,
                    {
                        send(SmsEvent.TimerAction(fieldId = "sms", event = PollingStatus.Completed))
                    },
                    ::sendDestination,
                    claimStateToViewState()
                )

            this[SmsEvent.Dismiss::class] = ReadyToAcceptOtpField(
                logic,
                ::sendDestination,
                claimStateToViewState()
            )

            // Back only reports the close and signals the Failed destination. It produces no view
            // state.
            this[SmsEvent.Back::class] = CloseUseCase(logic = logic, analytic = analytic)

            // Load clears any earlier SMS error and re-renders the field.
            this[SmsEvent.Load::class] =

                SmsInputNotifyUseCase(
                    logic,
                    claimStateToViewState(),
                )
        }

    /**
     * Every field starts as null, so the first merge takes whatever the first update supplies.
     */
    override fun initialViewState(): SignContractViewState =
        SignContractViewState()

    // переводит состояние логики в состояние экрана
    fun claimStateToViewState(): suspend (FlowCollector<SignContractViewState>, SignContractLogicStatePack) -> Unit =
        { collector, logicStatePack ->
            collector.emit(
                SignContractViewState(
                    header = initialState,
                    smsField = logicStatePack.currentState.smsField,
                    smsErrorText = logicStatePack.currentState.smsErrorText
                )

            )
        }

    class ResendOtp<ViewState>(
        private val claimBL: SignContractLogic,
        val destination: (SmsEffect) -> Unit,
        private val claimStateToViewState: suspend (FlowCollector<ViewState>, SignContractLogicStatePack) -> Unit,
        val analytic: SmsActions?,
        val sendAction: (SmsEvent) -> Unit,
    ) : UseCase<SmsEvent.ResendOtp, ViewState, SmsEffect>() {
        /**
         * Inside process, the destination parameter shadows the constructor property of the same
         * name, so effects go to the callback passed to process. The same holds in the other use
         * cases.
         */
        override fun process(
            action: SmsEvent.ResendOtp,
            destination: (SmsEffect) -> Unit,
        ): Flow<ViewState> {

            return flow<SignContractLogicStatePack> {
                analytic?.onResendCodeClicked()

                val stateAcc = claimBL.resendOtp()
                // The state pack is emitted before the outcome is checked, so the screen updates
                // even when the resend fails.
                emit(stateAcc)
                val currentException = stateAcc.currentException
                if (currentException != null)
                    destination.invoke(
                        SmsEffect.SmsError(currentException)
                    )
                else
                    sendAction.invoke(SmsEvent.TimerAction("sms", event = PollingStatus.Pending))

            }.run {
                // Collects the inner flow and lets claimStateToViewState emit into this outer
                // collector, so each logic state pack becomes exactly one view state.
                flow {
                    this@run.collect { logicPack ->
                        claimStateToViewState.invoke(this, logicPack)
                    }
                }
            }
        }
    }

    class TimerInputField<ViewState>(
        private val claimBL: SignContractLogic,
        val repeat: () -> Unit,
        val destination: (SmsEffect) -> Unit,
        private val claimStateToViewState: suspend (FlowCollector<ViewState>, SignContractLogicStatePack) -> Unit,
    ) : UseCase<SmsEvent.TimerAction, ViewState, SmsEffect>() {
        override fun process(
            action: SmsEvent.TimerAction,
            destination: (SmsEffect) -> Unit,
        ): Flow<ViewState> {

            return flow<SignContractLogicStatePack> {
                val stateAcc = claimBL.onSmsFieldEvent(action.event)
                // The timer state is read from the same pack that is emitted, so the repeat
                // decision matches what the screen shows.
                val timerState = stateAcc.currentState.smsField?.resendTimer
                emit(stateAcc)
                // пока таймер идёт, повторяем запрос через секунду
                if (timerState is TimerState.Running){
                    // The flow suspends here before repeating. The error check below therefore
                    // runs one second late whenever the timer is still running. For example,
                    // Pending leads to Running, then after 1000 ms a Completed event arrives, and
                    // this continues until the logic reports a state other than Running.
                    delay(1000)
                    repeat.invoke()
                }

                val currentException = stateAcc.currentException
                if (currentException != null) {
                    destination.invoke(SmsEffect.SmsError(currentException))
                }

            }.run {
                flow {
                    this@run.collect { logicPack ->
                        claimStateToViewState.invoke(this, logicPack)
                    }
                }
            }

        }
    }

    class ReadyToAcceptOtpField<ViewState>(
        private val claimBL: SignContractLogic,
        val destination: (SmsEffect) -> Unit,
        private val claimStateToViewState: suspend (FlowCollector<ViewState>, SignContractLogicStatePack) -> Unit,
    ) : UseCase<SmsEvent.Dismiss, ViewState, SmsEffect>() {
        override fun process(
            action: SmsEvent.Dismiss,
            destination: (SmsEffect) -> Unit,
        ): Flow<ViewState> {

            return flow<SignContractLogicStatePack> {
                // The pack is emitted even when it carries an exception, so the field state is
                // shown alongside the error effect.
                val stateAcc = claimBL.signContractReadyToAcceptOtp()
                emit(stateAcc)

                val currentException = stateAcc.currentException
                if (currentException != null) {
                    destination.invoke(SmsEffect.SmsError(currentException))
                }

            }.run {
                flow {
                    this@run.collect { logicPack ->
                        claimStateToViewState.invoke(this, logicPack)
                    }
                }
            }
        }
    }

    class CloseUseCase<ViewState>(
        private val logic: SignContractLogic,
        val analytic: SmsActions?,
    ) : UseCase<SmsEvent.Back, ViewState, SmsEffect>() {
        override fun process(
            action: SmsEvent.Back,
            destination: (SmsEffect) -> Unit,
        ): Flow<ViewState> {

            // This flow emits nothing. The close is tracked and the Failed destination is sent
            // only when the flow is collected.
            return flow<ViewState> {
                analytic?.onOtpCloseClicked()
                logic.sendDestination(SignContractLogic.Companion.Destination.Failed)
            }
        }
    }

    class SmsInputNotifyUseCase<ViewState>(
        private val logic: SignContractLogic,
        private val claimStateToViewState: suspend (FlowCollector<ViewState>, SignContractLogicStatePack) -> Unit,
    ) : UseCase<SmsEvent.Load, ViewState, SmsEffect>() {
        override fun process(
            action: SmsEvent.Load,
            destination: (SmsEffect) -> Unit,
        ): Flow<ViewState> {

            return flow<SignContractLogicStatePack> {
                // onResetSmsError returns the whole state pack, which goes through the same
                // conversion as the other use cases.
                emit(
                    logic.onResetSmsError()
                )

            }.run {
                flow {
                    this@run.collect { logicPack ->
                        claimStateToViewState.invoke(this, logicPack)
                    }
                }
            }
        }
    }

    class SmsConfirmation<ViewState>(
        private val logic: SignContractLogic,
        val destination: (SmsEffect) -> Unit,
        private val claimStateToViewState: suspend (FlowCollector<ViewState>, SignContractLogicStatePack) -> Unit,
        val analytic: SmsActions?,
    ) : UseCase<SmsEvent.SendConfirmation, ViewState, SmsEffect>() {
        override fun process(
            action: SmsEvent.SendConfirmation,
            destination: (SmsEffect) -> Unit,
        ): Flow<ViewState> {

            return flow<SignContractLogicStatePack> {
                // The continue click is tracked before the code is sent, so it is recorded even if
                // confirmation fails.
                analytic?.onContinueClicked()

                val stateAcc = logic.sendConfirmation(action.fieldValue)
                emit(stateAcc)
                val currentException = stateAcc.currentException
                // There are three outcomes. An exception becomes an error effect. Error text such
                // as a rejected code keeps the user on the screen with the text shown. Only when
                // there is neither does the flow move on to ContractCreated.
                if (currentException != null)
                    destination.invoke(
                        SmsEffect.SmsError(currentException)
                    )
                else
                    if (stateAcc.currentState.smsErrorText.isErrorTextEmpty())
                        logic.sendDestination(SignContractLogic.Companion.Destination.ContractCreated)

            }.run {
                flow {
                    this@run.collect { logicPack ->
                        claimStateToViewState.invoke(this, logicPack)
                    }
                }
            }
        }
    }


    private companion object {

        /**
         * Fields merge one by one, with the new value winning unless it is null. For example, if
         * the current smsErrorText is "A" and the update's is null, the result keeps "A". To clear
         * a field, the update must therefore carry a non-null value.
         */
        private fun mergeViewState(
            currentValue: SignContractViewState,
            updatedValue: SignContractViewState,
        ): SignContractViewState {
            return SignContractViewState(
                header = updatedValue.header ?: currentValue.header,
                smsField = updatedValue.smsField ?: currentValue.smsField,
                smsErrorText = updatedValue.smsErrorText ?: currentValue.smsErrorText,
            )
        }


    }

}
