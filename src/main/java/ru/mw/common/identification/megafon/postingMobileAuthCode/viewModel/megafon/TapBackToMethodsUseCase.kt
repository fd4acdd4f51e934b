/*
 * Handles a tap on the back-to-methods button by logging a click event and then requesting
 * navigation to the methods destination. It emits no view state, so the flow completes empty.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.viewmodel.UseCase

internal class TapBackToMethodsUseCase(
    val analytics: CalnoRelAnalytics?,
    val destination: (CalnoRelDestination) -> Unit,
) : UseCase<
    CalnoRelAction.PostingAuthCode.TapBackToMethods,
    CalnoRelAuthAndLoadDataViewState,
    CalnoRelDestination>() {

    override fun process(
        action: CalnoRelAction.PostingAuthCode.TapBackToMethods,
        destination: (CalnoRelDestination) -> Unit
    ): Flow<CalnoRelAuthAndLoadDataViewState> = flow {
        analytics?.event(category = "Click", action = "Button", label = "Назад к способам")
        // The process parameter shadows the constructor property of the same name, so this calls
        // the callback passed to process.
        destination(CalnoRelDestination.PostingAuthCode.GoBackToMethods)
    }

}
