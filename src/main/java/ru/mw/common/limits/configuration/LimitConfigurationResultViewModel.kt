/*
 * Drives the result screen shown after a limit change. On setup it reports the outcome to
 * analytics and then sends itself a ShowAction. The action map routes that ShowAction to
 * ShowResultUseCase to build the content. The open-limits action emits a dismiss destination, the
 * close action emits a confirm destination, and neither changes view state.
 */
package ru.mw.common.limits.configuration

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.usecase.ShowResultUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

class LimitConfigurationResultViewModel(
    val limitType: IndividualPersonLimitPeriodType,
    val limitValue: Money,
    val limitConfigurationResult: LimitConfigurationResult,
    knAnalytics: KNWalletAnalytics? = null,
) : CommonViewModel<ResultAction, LimitConfigurationResultViewState, DialogAction>() {

    private val interactor = ResultAnalytics(knAnalytics)

    override fun onActionReceived(action: ResultAction) {
        super.onActionReceived(action)
        // Each action is reported to analytics with the limit type, after the base handling of
        // that action.
        interactor.trackAction(action, limitType)
    }

    override fun onSetup() {
        super.onSetup()
        interactor.trackResult(limitConfigurationResult, limitType)
        // The outcome is reported before ShowAction is sent, and ShowAction is what fills the
        // initial state.
        send(ResultAction.ShowAction)
    }

    override fun actions(): Map<KClass<out ResultAction>, UseCase<out ResultAction, out LimitConfigurationResultViewState, out DialogAction>> {
        return mapOf(
            ResultAction.ShowAction::class to ShowResultUseCase(limitType, limitValue, limitConfigurationResult),
            ResultAction.OpenLimitsAction::class to SimpleUseCase { _, _ ->
                sendDestination(DialogAction.DismissAction)
            },
            ResultAction.CloseAction::class to SimpleUseCase { _, _ ->
                sendDestination(DialogAction.ConfirmAction)
            },
        )
    }

    /**
     * Starts from the default state until ShowResultUseCase fills it.
     */
    override fun initialViewState(): LimitConfigurationResultViewState = LimitConfigurationResultViewState()
}
