/*
 * Builds the single view state for the screen shown after a limit change, choosing text, icon and
 * button from the stored outcome. The period type, amount and result come from the constructor, so
 * the incoming action does not change what is shown. Each call to process emits exactly one state.
 */
package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Money
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.DialogAction
import ru.mw.common.limits.configuration.LimitConfigurationAction2
import ru.mw.common.limits.configuration.LimitConfigurationResult
import ru.mw.common.limits.configuration.LimitConfigurationResultViewState
import ru.mw.common.limits.configuration.ResultAction
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase

class ShowResultUseCase(
    val limitType: IndividualPersonLimitPeriodType,
    val limitValue: Money,
    val limitConfigurationResult: LimitConfigurationResult
) : UseCase<ResultAction, LimitConfigurationResultViewState, DialogAction>() {

    override fun process(action: ResultAction, destination: (DialogAction) -> Unit) = flow {
        // Only Success gets the confirmation text; every other result, including Error, falls
        // through to the generic failure branch.
        if (limitConfigurationResult is LimitConfigurationResult.Success) {
            // The title is looked up by period type, and the suffix is then appended.
            val title = mapOf(
                IndividualPersonLimitPeriodType.TURNOVER_DAILY to "Лимит на сутки",
                IndividualPersonLimitPeriodType.TURNOVER_MONTHLY to "Лимит на месяц",
            )[limitType].plus(" установлен")

            // The subtitle shows the amount that was set, formatted by Money.stringValue.
            val subtitle = "${limitValue.stringValue()} на платежи и переводы"
            val resultIcon = LimitConfigurationAction2.Dismiss
            val button = ActionableButton<ResultAction>("К лимитам", ResultAction.OpenLimitsAction)
            emit(
                LimitConfigurationResultViewState(
                    resultIcon,
                    title.teldevik(),
                    subtitle.teldevik(),
                    button
                )
            )
        } else {
            // The failure branch uses fixed text and a close button, so the user can only leave
            // the screen rather than go back to the limits list.
            val title = "Что-то пошло не так"
            val subtitle = "Операция не может быть совершена из-за непредвиденной ошибки"
            val resultIcon = LimitConfigurationAction2.Submit
            val button =
                ActionableButton<ResultAction>("Закрыть".teldevik(), ResultAction.CloseAction)
            emit(
                LimitConfigurationResultViewState(
                    resultIcon,
                    title.teldevik(),
                    subtitle.teldevik(),
                    button
                )
            )
        }
    }
}
