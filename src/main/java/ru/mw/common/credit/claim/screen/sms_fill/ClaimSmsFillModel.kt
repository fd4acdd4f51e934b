/*
 * Drives the SMS code confirmation screen of a claim flow: it maps three screen actions (confirm
 * code, resend code, timer tick) to use cases that call ClaimBusinessLogic and turn each returned
 * ClaimStatePack into a partial SmsFillViewState. Each use case builds an inner flow of state
 * packs from one business-logic call and wraps it in a second flow that runs claimStateToViewState
 * on every pack. Moving to the next step or to an error goes through the destination callback. The
 * resend timer keeps going by sending itself another TimerAction every second while the sms
 * field's timer is Running, and a successful resend restarts it with a Pending event.
 */
package ru.mw.common.credit.claim.screen.sms_fill

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.KClass
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.claim_common.InputMask
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.claim.screen.utils.TimerState
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class ClaimSmsFillModel(
    val claimBL: ClaimBusinessLogic,
    val loginRepository: ClaimTitled
) : ClaimViewModel<SmsFillViewState>(claimBL) {
    /**
     * Built once on first access, so the header keeps the title value read at that moment.
     */
    private val state by lazy {
        val formatter = InputMask("+d ddd ddd dd dd")
        SmsHeader(phone = formatter.format(loginRepository.title, false))
    }

    /**
     * Each tick stores the timer event, emits the new state and, while the timer is still Running,
     * waits a second and calls repeat, which sends the next tick; the chain stops once the timer
     * leaves Running or the sms field is missing.
     */
    class TimerInputField<ViewState>(
        private val claimBL: ClaimBusinessLogic,
        val repeat: () -> Unit,
        val destination: (ClaimStep) -> Unit,
        private val claimStateToViewState: suspend FlowCollector<ViewState>.(ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.TimerAction, ViewState, ClaimStep>() {
        /**
         * Inside the flow, destination refers to this parameter, which shadows the constructor
         * property of the same name.
         */
        override fun process(action: ClaimScreenAction.TimerAction, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow {
                val claimStatePack = claimBL.setTimerEvent(action.fieldId, action.event)
                // Null when the pack has no "sms" entry or it is not an SmsField, which ends the
                // tick chain.
                val timerState = (claimStatePack.claimState.fields["sms"] as? Field.SmsField)?.resendTimer
                emit(claimStatePack)

                // While the timer runs, schedule the next tick after a second
                if (timerState is TimerState.Running) {
                    // The exception check below runs only after this wait, so while the timer is
                    // Running an error step is sent one second late.
                    delay(1000)
                    repeat()
                }

                val nextAction = claimStatePack.exception
                if (nextAction != null) destination(ClaimStep.Error(nextAction))
            }.let {
                // Re-emits each pack as view states by running claimStateToViewState in this outer
                // flow's collector.
                flow {
                    it.collect {
                        claimStateToViewState(it)
                    }
                }
            }
        }

    }

    class SmsConfirmation<ViewState>(
        private val claimBL: ClaimBusinessLogic,
        val destination: (ClaimStep) -> Unit,
        private val startFunction: suspend FlowCollector<ViewState>.() -> Unit,
        private val completeFunction: suspend FlowCollector<ViewState>.(Throwable?) -> Unit,
        private val claimStateToViewState: suspend FlowCollector<ViewState>.(ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.SendConfirmation, ViewState, ClaimStep>() {

        /**
         * A NonBlocking error keeps the user on this screen with no navigation; any other error
         * goes to the Error step, and no error goes to the pack's next step.
         */
        override fun process(action: ClaimScreenAction.SendConfirmation, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow {
                claimBL.setFieldNote(action.fieldId, action.fieldValue)
                val claimStatePack = claimBL.confirmSms(action.fieldId, action.fieldValue)
                // When force is false no view state comes from the pack, so only the loading on
                // and off states reach the screen.
                if (claimStatePack.force) emit(claimStatePack)
                if (claimStatePack.exception == null) {
                    destination(ClaimStep.NextStep(claimStatePack.claimState.step))
                } else if (claimStatePack.exception !is ClaimError.NonBlocking) {
                    destination(ClaimStep.Error(claimStatePack.exception))
                }

            }.let {
                flow {
                    it.collect {
                        claimStateToViewState(it)
                    }
                }
            }.onStart {
                startFunction()
            }.onCompletion {
                // Runs on normal completion, on failure and on cancellation, so loading is always
                // turned off once the call ends.
                completeFunction(it)
            }
        }
    }

    class ResendOtp<ViewState>(
        private val claimBL: ClaimBusinessLogic,
        val resetTimer: () -> Unit,
        val destination: (ClaimStep) -> Unit,
        private val claimStateToViewState: suspend FlowCollector<ViewState>.(ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.ResendOtp, ViewState, ClaimStep>() {
        override fun process(action: ClaimScreenAction.ResendOtp, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ClaimStatePack> {
                val claimStatePack = claimBL.resendOtp(action.timerFieldId)
                // When force is false nothing happens at all: no state, no navigation and no timer
                // restart.
                if (claimStatePack.force) {
                    emit(claimStatePack)
                    val nextAction = claimStatePack.exception
                    if (nextAction != null) {
                        destination(ClaimStep.Error(nextAction))
                    } else {
                        resetTimer()

                    }
                }
            }.let {
                flow {
                    it.collect {
                        claimStateToViewState(it)
                    }
                }
            }
        }

    }

    override fun getUseCases(): Map<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out SmsFillViewState, out ClaimStep>> {
        // Starts from the base class's use cases; the three entries below replace any base entries
        // with the same action keys.
        val hashMap = HashMap<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out SmsFillViewState, out ClaimStep>>(super.getUseCases())
        hashMap[ClaimScreenAction.SendConfirmation::class] =
                SmsConfirmation<SmsFillViewState>(
                    claimBL = claimBL,
                    destination = { step -> sendDestination(step) },
                    startFunction = showLoadingFunction(),
                    completeFunction = hideLoading(),
                    claimStateToViewState = claimStateToViewState()
                )
        hashMap[ClaimScreenAction.ResendOtp::class] =
                ResendOtp<SmsFillViewState>(
                    claimBL = claimBL,
                    resetTimer = { send(ClaimScreenAction.TimerAction("sms", PollingStatus.Pending)) },
                    destination = { step ->
                        sendDestination(step)
                    },
                    claimStateToViewState = claimStateToViewState()
                )

        hashMap[ClaimScreenAction.TimerAction::class] = TimerInputField<SmsFillViewState>(
            claimBL = claimBL,
            repeat = { send(ClaimScreenAction.TimerAction("sms", PollingStatus.Completed)) },
            destination = { step -> sendDestination(step) },
            claimStateToViewState = claimStateToViewState()
        )
        return hashMap
    }

    override fun createViewStateCombiner(): StateReducer<SmsFillViewState> {
        // A null field in the new state keeps the old value; for example, a state from
        // claimStateToViewState has isLoading null, so a true loading flag stays true until
        // hideLoading emits false.
        return StateReducer { oldState, newState ->
            SmsFillViewState(
                header = newState.header ?: oldState.header,
                smsField = newState.smsField ?: oldState.smsField,
                isLoading = newState.isLoading ?: oldState.isLoading,
                progress = newState.progress ?: oldState.progress
            )
        }
    }

    override fun claimStateToViewState(): suspend FlowCollector<SmsFillViewState>.(ClaimStatePack) -> Unit {
        return {
            // Ignores the ClaimStatePack argument and reads the current claimBL.state instead.
            val secondsField = claimBL.state.fields["sms"] as? Field.SmsField
            // Null when the step has no navBar, in which case the reducer keeps the previous
            // progress.
            val progress: Float? = claimBL.state.step.navBar?.progressValue
            emit(
                SmsFillViewState(
                    header = state,
                    smsField = secondsField,
                    progress = progress
                )
            )
        }
    }

    override fun initialViewState(): SmsFillViewState {
        return SmsFillViewState()
    }

    override fun hideLoadingFunction(): suspend FlowCollector<SmsFillViewState>.() -> Unit {
        return {
            emit(SmsFillViewState(isLoading = false))
        }
    }

    override fun showLoadingFunction(): suspend FlowCollector<SmsFillViewState>.() -> Unit {
        return {
            emit(SmsFillViewState(isLoading = true))
        }
    }

    /**
     * Same as hideLoadingFunction but takes the completion cause, which it ignores, to match the
     * onCompletion callback used by SmsConfirmation.
     */
    fun hideLoading(): suspend FlowCollector<SmsFillViewState>.(Throwable?) -> Unit {
        return {
            emit(SmsFillViewState(isLoading = false))
        }
    }

}
