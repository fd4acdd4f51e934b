/*
 * Handles Action.Retry by returning a flow that emits exactly one DowngradeStatusMainViewState and
 * then completes.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class CloseErrorAlertUseCase : UseCase<Action.Retry, DowngradeStatusMainViewState, NavigationDestination>() {
    /**
     * The destination callback is never invoked, so handling a retry here never triggers
     * navigation.
     */
    override fun process(action: Action.Retry, destination: (NavigationDestination) -> Unit): Flow<DowngradeStatusMainViewState> {
        return flow {
            // Emits a state whose error alert is cleared
            emit(DowngradeStatusMainViewState(error = null))
        }
    }
}
