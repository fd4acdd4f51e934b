/*
 * Helpers for the limit-configuration use cases. One emits a non-loading view state that carries
 * an error alert. The other pulls the maximum of the turnover limit out of loaded data.
 */
package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction

/**
 * Emits into the caller's flow. The alert's only action, the left one, maps to ShowDetails, and
 * only the title passes through teldevik.
 */
internal suspend fun FlowCollector<LimitConfigurationViewState>.emitErrorState() {
    emit(
        LimitConfigurationViewState(
            isLoading = false,
            error = ActionableAlert(
                title = "Что-то пошло не так".teldevik(),
                subTitle = "Попробуйте позже",
                leftAction = AlertAction(
                    title = "Закрыть",
                    action = LimitConfigurationAction.ShowDetails
                )
            )
        )
    )
}

internal fun LimitConfigurationData.findTurnoverLimitMax(): String {
    // Takes the first TURNOVER entry, so any later ones are ignored. It throws
    // IllegalArgumentException instead of returning a default.
    return limitValues.firstOrNull { it.type == LimitType.TURNOVER }?.max ?: throw IllegalArgumentException(
        "Not found turnover limit"
    )
}
