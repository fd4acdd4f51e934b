/*
 * Builds the table that maps each navigation action class to the use case handling it, so a caller
 * can pick a handler by the runtime class of an incoming action.
 */
package ru.mw.common.identification.megafon.common.useCase

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.viewmodel.UseCase

internal fun <ViewState> navigationActions(
    businessLogic: CalnoRelBusinessLogic,
    stateConverter: suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit,
    actionCallback: (CalnoRelAction) -> Unit,
    destinationCallBack: (CalnoRelDestination) -> Unit,
    startFunction: suspend FlowCollector<ViewState>.() -> Unit
): Map<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>> {
    // Only the proceed handler receives the business logic, the state converter and the start
    // routine; the confirmed-exit handler gets just the destination callback.
    return mapOf(
        CalnoRelAction.Navigation.ClickProceed::class to IntentToProceedUseCommonCase(
            businessLogic,
            destinationCallBack,
            stateConverter,
            startFunction
        ),

        CalnoRelAction.Navigation.ClickExitConfirmed::class to ExitConfirmedUseCase(
            destinationCallBack
        )
    )
}
