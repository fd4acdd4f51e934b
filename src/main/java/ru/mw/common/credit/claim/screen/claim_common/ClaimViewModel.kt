/*
 * Maps claim-screen actions to use cases that run the shared claim business logic and turn each
 * resulting ClaimStatePack into a screen-specific view state, with navigation expressed as
 * ClaimStep destinations. getUseCases keys one use case by each action class. Every use case works
 * on the single ClaimBusinessLogic passed to the view model, so loads, step moves and field edits
 * all act on the same claim state. Subclasses supply how a pack becomes a view state and what to
 * emit while loading. Actions and destinations are also reported to the claim tracker with the
 * current claim uid. The generic Transform and Collector pairs at the end pass each upstream value
 * to a transform function together with a downstream collector.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

/**
 * Subclasses fix the ViewState type and supply the abstract flow-building functions below. The
 * constructor's ClaimBusinessLogic is the one claim state that every use case reads and changes.
 */
abstract class ClaimViewModel<ViewState : Any>(
        private val claimBL: ClaimBusinessLogic,
) : CommonViewModel<ClaimScreenAction, ViewState, ClaimStep>() {

    init {
        // Page opening is tracked once, at construction, with whatever uid the state holds at that
        // moment. The uid can still be null before claim data is loaded, as the null check in
        // RetrieveClaimDataUseCommonCase shows.
        claimBL.claimTracker.trackPageOpened(claimBL.state.claimUidString)
    }

    override fun send(action: ClaimScreenAction) {
        // The base class receives the action first, and only then is the action reported to the
        // tracker.
        super.send(action)
        claimBL.claimTracker?.trackAction(action, claimBL.state.claimUidString)
    }

    override fun sendDestination(destination: ClaimStep) {
        // Same order as send: the base class gets the destination first, then the tracker records
        // it.
        super.sendDestination(destination)
        claimBL.claimTracker?.trackDestination(destination, claimBL.state.claimUidString)
    }


    /**
     * Each call builds fresh use case instances and asks the subclass again for its mapping and
     * loading functions. Back runs the current step and moves forward, while Confirm navigates
     * back. Cancel, Proceed and Skip only send a destination. All field actions share the same
     * state mapper.
     */
    override fun getUseCases(): Map<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out ViewState, out ClaimStep>> =
            mapOf(
                ClaimScreenAction.Back::class to IntentToProceedUseCommonCase(claimBL, claimStateToViewState(), showLoadingFunction()),
                ClaimScreenAction.Cancel::class to IntentToIdentificationAction(),
                ClaimScreenAction.Confirm::class to IntentToBackUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.RetrieveClaimData::class to RetrieveClaimDataUseCommonCase(claimBL, claimStateToViewState(), showLoadingFunction()),
                ClaimScreenAction.TextInput::class to FillTextFieldUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.Choice::class to ChoiceOptionFieldUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.SwitchInput::class to SwitchFieldUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.AddressInput::class to FillAddressFieldUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.DateInput::class to FillDateFieldUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.GoToSnilsInstruction::class to IntentToSnilsInstructionContinuation(::sendDestination),
                ClaimScreenAction.Proceed::class to IntentToExitAction(),
                ClaimScreenAction.Skip::class to IntentToMainInstructionAction(),
                ClaimScreenAction.ChooseSelectionField::class to IntentToChooseSelectionFieldAction(),
                ClaimScreenAction.FocusTextField::class to SimpleUseCase {
                    // FocusTextField is accepted but does nothing: no state is emitted and no
                    // destination is sent.
                    _,
                    _ ->
                },
                ClaimScreenAction.Error::class to ErrorInFieldUseCase(claimBL, claimStateToViewState()),
                ClaimScreenAction.Reload::class to SimpleUseCase {
                    // Reload emits no state. It calls sendDestination directly with Retry, so the
                    // tracker records that destination too.
                    _,
                    _ -> sendDestination(ClaimStep.Retry)
                }
        )


    abstract fun hideLoadingFunction(): suspend (FlowCollector<ViewState>) -> Unit
    /**
     * showLoadingFunction becomes the onStart block of the Back and RetrieveClaimData flows. It
     * can therefore emit a loading state before the business logic result is mapped.
     */
    abstract fun showLoadingFunction(): suspend (FlowCollector<ViewState>) -> Unit

    /**
     * Only Back gets a flow strategy, a debounce of 300, so rapid repeated Back actions are
     * thinned before they reach processCurrentStep. Every other action has no entry. A new map is
     * built on each read.
     */
    override val flowStrategies: Map<KClass<out ClaimScreenAction>, CommonViewModel.FlowStrategyConfig>
        get() = mapOf(
                ClaimScreenAction.Back::class to CommonViewModel.FlowStrategyConfigBuilder().debounce(300L)
        )

    /**
     * Called once for each emitted pack, with the collector to emit into. It may emit any number
     * of view states for that pack, including none.
     */
    abstract fun claimStateToViewState(): suspend (FlowCollector<ViewState>, ClaimStatePack) -> Unit

    class IntentToProceedUseCommonCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic,
            private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit,
            private val startFunction: (suspend FlowCollector<ViewState>.() -> Unit)
    ) : UseCase<ClaimScreenAction.Back, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Back, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ClaimStatePack> {
                // processCurrentStep suspends inside the flow, so nothing happens until the flow
                // is collected.
                val pack = claimBL.processCurrentStep()

                // The pack is emitted before any destination is sent, so it is passed downstream
                // to the mapper first. With no exception the destination is NextStep for the step
                // now held in claimStateRef; otherwise it is Error carrying that exception.
                emit(pack)
                if (pack.exceptionValue == null) {
                    destination(ClaimStep.NextStep(pack.claimStateRef.currentStep))
                } else {
                    destination(ClaimStep.Error(pack.exceptionValue))
                }

            }.transform {
                // Each pack is mapped with this transform's collector as the receiver. onStart
                // runs startFunction before upstream collection begins, giving the order: loading
                // state, then the mapped state.
                claimStateToViewState.invoke(this@transform, it)
            }.onStart(startFunction)
        }
    }

    class RetrieveClaimDataUseCommonCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic,
            private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit,
            private val startFunction: (suspend FlowCollector<ViewState>.() -> Unit)
    ) : UseCase<ClaimScreenAction.RetrieveClaimData, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.RetrieveClaimData, destination: (ClaimStep) -> Unit): Flow<ViewState> {

            // Work is skipped only when a reload isn't forced and a uid already exists. For
            // example, forceNetwork false with a null uid still loads, and forceNetwork true
            // always loads.
            if (!action.forceNetwork && claimBL.state.claimUidString != null) {
                // Claim data is already present, reuse the current state
                return flow<ClaimStatePack> {
                    // The reused pack carries no exception, so this branch never sends a
                    // destination.
                    emit(ClaimStatePack(claimBL.state, null))
                }.transform {
                    claimStateToViewState.invoke(this@transform, it)
                }.onStart {
                    startFunction(this)
                }
            } else {
                return flow<ClaimStatePack> {

                    // anyErrorBlocking is passed straight to loadClaimData. A failed pack is still
                    // emitted and mapped before Error is sent. A successful load sends no
                    // destination, so the screen stays on its step.
                    val pack = claimBL.loadClaimData(action.anyErrorBlocking)
                    emit(pack)
                    if (pack.exceptionValue != null)
                        destination(ClaimStep.Error(pack.exceptionValue))

                }.transform {
                    claimStateToViewState.invoke(this@transform, it)
                }.onStart {
                    startFunction(this)
                }
            }
        }
    }

    class IntentToIdentificationAction<ViewState : Any> : UseCase<ClaimScreenAction.Cancel, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Cancel, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ViewState> {
                // Cancel emits no view state. Complete is sent only when the returned cold flow is
                // collected.
                destination(ClaimStep.Complete)
            }
        }
    }

    class IntentToSnilsInstructionContinuation<ViewState : Any>(
            val destination: (ClaimStep) -> Unit
    ) : UseCase<ClaimScreenAction.GoToSnilsInstruction, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.GoToSnilsInstruction, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ViewState> {
                // The action's url is carried into the destination sent through the callback given
                // to process.
                destination(ClaimStep.GotoSnilsInstruction(action.url))
            }
        }
    }

    class IntentToExitAction<ViewState : Any> : UseCase<ClaimScreenAction.Proceed, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Proceed, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ViewState> {
                // Proceed emits no state and only sends Dismiss.
                destination(ClaimStep.Dismiss)
            }
        }
    }

    class ChooseSelectionFieldUseCase<ViewState : Any> : UseCase<ClaimScreenAction.ChooseSelectionField, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.ChooseSelectionField, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ViewState> {
                // Builds the same ChooseSelectionField destination from the action's title as
                // IntentToChooseSelectionFieldAction, with no state emitted.
                destination(ClaimStep.ChooseSelectionField(action.title))
            }
        }
    }

    class IntentToMainInstructionAction<ViewState : Any> : UseCase<ClaimScreenAction.Skip, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Skip, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ViewState> {
                // Skip emits no state and only sends Close.
                destination(ClaimStep.Close)
            }
        }
    }

    class IntentToChooseSelectionFieldAction<ViewState : Any> : UseCase<ClaimScreenAction.ChooseSelectionField, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.ChooseSelectionField, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ViewState> {
                // The selection screen destination receives only the action's title; no view state
                // is emitted.
                destination(ClaimStep.ChooseSelectionField(action.title))
            }
        }
    }


    class FillTextFieldUseCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic,
            private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.TextInput, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.TextInput, destination: (ClaimStep) -> Unit): Flow<ViewState> {

            return flow<ClaimStatePack> {
                val pack = claimBL.setFieldTextValue(
                        action.fieldId,
                        action.fieldValue
                )

                // A pack is emitted only when isForce is set. Otherwise the flow completes empty
                // and the mapper never runs, so the displayed state is left as it was. An Error is
                // sent only for forced packs.
                if (pack.isForce) {
                    emit(pack)

                    if (pack.exceptionValue != null) {
                        destination(ClaimStep.Error(pack.exceptionValue))
                    }
                }


            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }

    class ChoiceOptionFieldUseCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic, private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit

    ) : UseCase<ClaimScreenAction.Choice, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Choice, destination: (ClaimStep) -> Unit): Flow<ViewState> {

            return flow<ClaimStatePack> {
                val pack = claimBL.setFieldObjectValue(
                        action.fieldId,
                        action.fieldValue
                )

                // Same rule as text input: the pack from setFieldObjectValue is rendered, and its
                // error routed, only when isForce is set.
                if (pack.isForce) {
                    emit(pack)

                    if (pack.exceptionValue != null) {
                        destination(ClaimStep.Error(pack.exceptionValue))
                    }
                }

            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }

    class SwitchFieldUseCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic, private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit

    ) : UseCase<ClaimScreenAction.SwitchInput, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.SwitchInput, destination: (ClaimStep) -> Unit): Flow<ViewState> {

            return flow<ClaimStatePack> {
                val pack = claimBL.setFieldFlag(
                        action.fieldId,
                        action.fieldValue
                )

                // Same isForce rule. For example, a non-forced pack that carries an exception
                // sends no Error destination.
                if (pack.isForce) {
                    emit(pack)

                    if (pack.exceptionValue != null) {
                        destination(ClaimStep.Error(pack.exceptionValue))
                    }
                }

            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }

    class IntentToBackUseCase<ViewState : Any>(
            val claimBL: ClaimBusinessLogic,
            private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.Confirm, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Confirm, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ClaimStatePack> {
                val pack = claimBL.navigateBack()
                emit(pack)
                if (pack.exceptionValue == null) {
                    val currentStep = pack.claimStateRef.currentStep
                    // On success, BackStep carries the step that is now current. Its settings flag
                    // is true only when that step equals resolveDestination(true). When the pack
                    // holds an exception, it is still emitted and mapped, but no destination is
                    // sent.
                    destination(ClaimStep.BackStep(currentStep, ClaimDestinationSettings(currentStep == claimBL.resolveDestination(true))))
                }
            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }


    class FillAddressFieldUseCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic, private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.AddressInput, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.AddressInput, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ClaimStatePack> {
                val pack = claimBL.setAddressField(
                        action.fieldId,
                        action.fieldValue
                )
                // Address input is the one field edit that emits every pack, forced or not. It
                // sends Error whenever the pack carries an exception.
                emit(pack)
                if (pack.exceptionValue != null) {
                    destination(ClaimStep.Error(pack.exceptionValue))
                }
            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }

    class FillDateFieldUseCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic, private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.DateInput, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.DateInput, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ClaimStatePack> {
                val pack = claimBL.setOptionalText(
                        action.fieldId,
                        action.fieldValue
                )
                // Dates are stored through setOptionalText and follow the same isForce rule as the
                // other field edits.
                if (pack.isForce) {
                    emit(pack)
                    if (pack.exceptionValue != null) {
                        destination(ClaimStep.Error(pack.exceptionValue))
                    }
                }
            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }


    class ErrorInFieldUseCase<ViewState : Any>(
            private val claimBL: ClaimBusinessLogic,
            private val claimStateToViewState: suspend FlowCollector<ViewState>.(state: ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.Error, ViewState, ClaimStep>() {

        override fun process(action: ClaimScreenAction.Error, destination: (ClaimStep) -> Unit): Flow<ViewState> {
            return flow<ClaimStatePack> {
                val pack = claimBL.setFieldError(
                        action.fieldId,
                        action.error
                )
                // A forced pack is emitted for rendering. No destination is sent even if the pack
                // holds an exception.
                if (pack.isForce) {
                    emit(pack)
                }
            }.transform {
                claimStateToViewState.invoke(this@transform, it)
            }
        }
    }


    /**
     * Base view-state shape with every property nullable and open, so subclasses can override
     * them. Only title has a non-null default.
     */
    open class ClaimScreenState(
            open val isLoading: Boolean? = null,
            open val progress: Float? = null,
            open val title: String? = "Анкета на займ",
            open val claimText: ClaimText? = null
    )
}

// Collects the upstream flow and hands every value to the transform together with the downstream collector.
class ErrorInFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    /**
     * Suspends until the upstream flow completes. Each value goes through transform with the given
     * collector as downstream, and an exception thrown by transform ends the collection.
     */
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(ErrorInFieldCollector(transform, collector))
    }
}

/**
 * The downstream receives only what transform emits, so one upstream value can become zero, one or
 * several downstream values.
 */
class ErrorInFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

/**
 * Same wiring as ErrorInFieldTransform, with FillTextFieldCollector wrapping the downstream.
 */
class FillTextFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(FillTextFieldCollector(transform, collector))
    }
}

/**
 * Every upstream value is handed to transform along with the wrapped downstream collector.
 */
class FillTextFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

/**
 * Same wiring, with FillAddressFieldCollector wrapping the downstream; collection suspends until
 * the upstream completes.
 */
class FillAddressFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(FillAddressFieldCollector(transform, collector))
    }
}

/**
 * Forwards each value through transform to the wrapped downstream, so whatever transform emits is
 * what the downstream sees.
 */
class FillAddressFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

/**
 * Same wiring, with FillDateFieldCollector wrapping the downstream.
 */
class FillDateFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(FillDateFieldCollector(transform, collector))
    }
}

/**
 * Each upstream value becomes however many values transform emits into the downstream.
 */
class FillDateFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

/**
 * Same wiring, with ChoiceOptionFieldCollector wrapping the downstream; an exception from
 * transform stops the upstream collection.
 */
class ChoiceOptionFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(ChoiceOptionFieldCollector(transform, collector))
    }
}

/**
 * Forwards each value and the wrapped downstream to transform; nothing reaches the downstream
 * unless transform emits it.
 */
class ChoiceOptionFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}
