/*
 * Emits one banner view state holding the action's count and never calls the destination callback.
 */
package ru.mw.common.fortune.wheel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.mw.common.fortune.wheel.DialogAction
import ru.mw.common.fortune.wheel.ValvaTroBannerViewState
import ru.mw.common.fortune.wheel.CounterAction.UpdateCount
import ru.mw.common.viewmodel.UseCase

class UpdateBannerCountUseCase : UseCase<UpdateCount, ValvaTroBannerViewState, DialogAction>() {

    override fun process(
        action: UpdateCount,
        destination: (DialogAction) -> Unit,
    ): Flow<ValvaTroBannerViewState> {
        return flow {
            emit(ValvaTroBannerViewState(count = action.count))
        }
    }
}
