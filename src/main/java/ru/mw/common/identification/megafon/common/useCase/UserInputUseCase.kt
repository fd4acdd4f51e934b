/*
 * Builds the map from each input action class to the use case that fills the matching kind of
 * field: text, address, date or switch. Every handler receives the same business logic,
 * destination callback and state converter, so they share one source of form state and emit view
 * states through the same conversion.
 */
package ru.mw.common.identification.megafon.common.useCase

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.viewmodel.UseCase

internal fun <ViewState> userInputActions(
    businessLogic: CalnoRelBusinessLogic,
    stateConverter: suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit,
    destinationCallBack: (CalnoRelDestination) -> Unit
): Map<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>> {
    // Keys are KClass objects, so a lookup must use the exact runtime class of the action; with
    // mapOf, a repeated key would keep only the last entry.
    return mapOf(
        CalnoRelAction.Input.TextInput::class to
                FillTextField(businessLogic, destinationCallBack, stateConverter),
        CalnoRelAction.Input.AddressInput::class to
                FillAddressField(businessLogic, destinationCallBack, stateConverter),
        CalnoRelAction.Input.DateInput::class to
                FillDateField(businessLogic, destinationCallBack, stateConverter),
        CalnoRelAction.Input.SwitchInput::class to
                FillSwitchField(businessLogic, destinationCallBack, stateConverter),
    )
}
