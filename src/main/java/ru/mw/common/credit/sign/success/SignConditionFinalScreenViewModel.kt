/*
 * Drives the final sign screen: it starts from an empty view state, reports the screen opening
 * during setup, and maps each action class to its use case. Both use cases share this model's
 * contract logic and analytics tracker, so each click is reported before navigation is sent.
 */
package ru.mw.common.credit.sign.success

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.sms.NoOpSmsSender
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.credit.sign.sms.SmsAnalyticsTracker
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.UseCase

class SignConditionFinalScreenViewModel(
    private val logic: SignContractLogic,
    knAnalytic: KNWalletAnalytics?,
) : CommonViewModel<SignConditionAction, SignConditionFinalConditionViewState, SignConditionNavigation>() {

    override fun initialViewState(): SignConditionFinalConditionViewState = SignConditionFinalConditionViewState()

    /**
     * Without wallet analytics a NoOpSmsSender is used, so this field is never null and each use
     * case gets a tracker either way.
     */
    val smsAnalytic: SmsActions = if (knAnalytic == null) NoOpSmsSender() else SmsAnalyticsTracker(knAnalytic)

    override fun onSetup() {
        super.onSetup()
        smsAnalytic?.onFinalOpened()
    }

    override fun getUseCases(): Map<KClass<out SignConditionAction>, UseCase<out SignConditionAction, out SignConditionFinalConditionViewState, out SignConditionNavigation>> =
        mapOf(
            SignConditionAction.Close::class to CloseUseCaseAnalytic(logic, smsAnalytic),
            SignConditionAction.GoToMain::class to GoToMainUseCase(logic, smsAnalytic)
        )
}
