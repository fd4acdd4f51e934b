/*
 * Handles the go-to-main action of the final sign screen: it reports the main-screen click, then
 * sends the shared contract logic the same Failed destination the close action sends.
 */
package ru.mw.common.credit.sign.success

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

class GoToMainUseCase(
    private val logic: SignContractLogic,
    val analytic: SmsActions?,
) : UseCase<SignConditionAction.GoToMain, SignConditionFinalConditionViewState, SignConditionNavigation>() {

    override fun process(
        action: SignConditionAction.GoToMain,
        destination: (SignConditionNavigation) -> Unit,
    ): Flow<SignConditionFinalConditionViewState> = flow {
        // A null tracker skips reporting, but the navigation below still runs.
        analytic?.onMainScreenClicked()
        logic.sendDestination(SignContractLogic.Companion.Destination.Failed)
    }
}
