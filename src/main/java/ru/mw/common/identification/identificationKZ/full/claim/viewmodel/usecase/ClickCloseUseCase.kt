/*
 * Handles the close click by returning a flow that emits no view state and, when collected, sends
 * Submit to the destination callback.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction2
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewState
import ru.mw.common.viewmodel.UseCase

class ClickCloseUseCase : UseCase<EvviVanFullReplicatedAction.ClickClose,
        EvviVanFullReplicatedViewState,
        EvviVanFullReplicatedAction2>() {

    override fun process(
        action: EvviVanFullReplicatedAction.ClickClose,
        destination: (EvviVanFullReplicatedAction2) -> Unit
    ): Flow<EvviVanFullReplicatedViewState> {
        // The flow is cold, so destination is invoked only once a collector starts it, and again
        // on each further collection.
        return flow {
            destination(
                EvviVanFullReplicatedAction2.Submit
            )
        }
    }
}
