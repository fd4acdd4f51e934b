/*
 * Builds the table a view model uses to send each replicated action of the full claim form to the
 * use case that handles it, keyed by the action's class.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase

import evvivan.ClaimFormState
import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullDestination
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

/**
 * ViewState stays generic, so the caller decides how a ClaimFormState becomes view states; the
 * same store, converter and destination callback go into each use case built here.
 */
fun <ViewState : Any> createUseCases(
    businessLogic: ClaimFormStore,
    stateConverter: suspend FlowCollector<ViewState>.(ClaimFormState) -> Unit,
    destinationCallBack: (EvviVanFullDestination) -> Unit,
): Map<KClass<out EvviVanFullReplicatedAction>, UseCase<out EvviVanFullReplicatedAction, out ViewState, out EvviVanFullDestination>> {

    // Only TextInput has an entry, so a lookup for any other action class gets null from this map.
    return mapOf(
        EvviVanFullReplicatedAction.TextInput::class to
                FillTextField<ViewState>(
                    businessLogic,
                    destinationCallBack,
                    stateConverter
                )
    )

}
