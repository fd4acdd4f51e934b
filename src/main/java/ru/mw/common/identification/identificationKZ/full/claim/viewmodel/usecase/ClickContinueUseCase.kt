/*
 * Handles the continue click by reading the claim form state for the additional-data step from the
 * store. If that state carries an exception, it becomes view states through the injected
 * converter; otherwise Dismiss goes to the destination. The inner flow yields at most one form
 * state, and the outer flow passes it to stateConverter.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase

import evvivan.ClaimFormState
import evvivan.ClaimFormStore
import evvivan.ClaimStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction2
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewState
import ru.mw.common.viewmodel.UseCase

class ClickContinueUseCase(
    private val evviVanReplicatedBL: ClaimFormStore,
    private val stateConverter: suspend FlowCollector<EvviVanFullReplicatedViewState>.(formState: ClaimFormState) -> Unit,
    private val fieldValue: (String) -> Field.TextField?,
) : UseCase<EvviVanFullReplicatedAction.ClickContinue,
        EvviVanFullReplicatedViewState,
        EvviVanFullReplicatedAction2>() {

    override fun process(
        action: EvviVanFullReplicatedAction.ClickContinue,
        destination: (EvviVanFullReplicatedAction2) -> Unit
    ): Flow<EvviVanFullReplicatedViewState> {
        // Emits the form state only when it carries exception data, otherwise navigates away
        val exceptionFlow = flow<ClaimFormState> {
            // filterByStep runs inside the flow builder, so the store is queried only when the
            // returned flow is collected, once per collection.
            val formState = evviVanReplicatedBL.filterByStep(ClaimStep.ADDITIONAL_DATA)
            if (formState.exception != null) {
                emit(formState)
            } else {
                // On this path nothing is emitted, so the outer flow completes without any view
                // state.
                destination(
                    EvviVanFullReplicatedAction2.Dismiss
                )
            }
        }
        return flow {
            exceptionFlow.collect {
                // stateConverter is an extension on FlowCollector, so it emits straight to whoever
                // collects the returned flow.
                stateConverter(it)
            }
        }
    }
}
