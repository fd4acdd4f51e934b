/*
 * Handles a text input by writing the field value into the claim form store and turning the form
 * state it returns into view states. The flow built in process is cold: the store is written only
 * when the flow is collected, and again on each collection.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase

import evvivan.ClaimFormState
import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullDestination
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction
import ru.mw.common.viewmodel.UseCase

/**
 * identStateToViewState runs as a transform step, so it may emit zero, one or several view states
 * for a single form state.
 */
class FillTextField<ViewState : Any>(
    private val businessLogic: ClaimFormStore,
    val destination: (EvviVanFullDestination) -> Unit,
    private val identStateToViewState: suspend FlowCollector<ViewState>.(ClaimFormState) -> Unit
) : UseCase<EvviVanFullReplicatedAction.TextInput, ViewState, EvviVanFullDestination>() {

    // Stores the typed value in the form and maps the resulting form state to view states
    override fun process(
        action: EvviVanFullReplicatedAction.TextInput,
        destination: (EvviVanFullDestination) -> Unit
    ): Flow<ViewState> =
        flow { emit(businessLogic.setStringField(action.fieldId, action.fieldValue)) }.transform(identStateToViewState)

}
