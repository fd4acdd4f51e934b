/*
 * Handles HideError by emitting a state with errorAlert cleared, then calling the injected
 * reloadStatus callback. The callback runs only when the flow is collected, after that emission.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class RepeatLoadStatus(
    val reloadStatus: () -> Unit
) : UseCase<ErrorAlertAction.HideError, DowngradeStatusLoaderViewState, ScreenState>() {

    override fun process(
        action: ErrorAlertAction.HideError,
        destination: (ScreenState) -> Unit
    ): Flow<DowngradeStatusLoaderViewState> = flow {
        emit(
            DowngradeStatusLoaderViewState(
                errorAlert = null
            )
        )
        reloadStatus()
    }

}
