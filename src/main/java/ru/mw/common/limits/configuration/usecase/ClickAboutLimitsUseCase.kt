/*
 * Opens the limits description screen. The flow first emits a loading state, then fetches the
 * description entries for the configured limit type, passes them to the navigation callback as a
 * mutable list, and finally emits a non-loading state. Any failure is reported to analytics and
 * turned into an error state.
 */
package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationAnalytics
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.configuration.LimitScreen
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.viewmodel.UseCase

class ClickAboutLimitsUseCase(
    private val limitConfigurationData: LimitConfigurationData,
    private val analytics: LimitConfigurationAnalytics,
    private val staticApi: LimitsDescriptionApi
) : UseCase<LimitConfigurationAction.Validate, LimitConfigurationViewState, LimitScreen>() {

    override fun process(
        action: LimitConfigurationAction.Validate,
        destination: (LimitScreen) -> Unit
    ): Flow<LimitConfigurationViewState> = flow {
        emit(LimitConfigurationViewState(isLoading = true))
        // Navigation happens before loading is cleared. If the fetch throws, the callback is never
        // called and the catch block handles the error instead.
        destination(
            LimitScreen.AboutLimits(

                staticApi.getInformationOnLimit(limitConfigurationData.limitType).toMutableList()
            )

        )
        emit(LimitConfigurationViewState(isLoading = false))
    }.catch { exception ->
        analytics.showError(exception)
        emitErrorState()
    }
}
