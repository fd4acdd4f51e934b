/*
 * Builds the initial limit configuration screen state from a description fetched through the API
 * and from the limit data already held. When the selected limit type already has a maximum, the
 * state shows that value along with change and delete buttons; otherwise it offers only a set-up
 * button. A failure in the request or while building the state is sent to analytics and turned
 * into the error state.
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
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.UseCase

internal class LoadUseCase(
    private val staticApi: LimitsDescriptionApi,
    private val limitConfigurationData: LimitConfigurationData,
    private val analytics: LimitConfigurationAnalytics,
) : UseCase<LimitConfigurationAction.Refresh, LimitConfigurationViewState, LimitScreen>() {

    override fun process(
        action: LimitConfigurationAction.Refresh,
        destination: (LimitScreen) -> Unit,
    ): Flow<LimitConfigurationViewState> = flow {
        // The description is fetched on every refresh before the limit lookup, so a failed request
        // goes straight to the catch block without emitting content.
        val response = staticApi.getLimitConfigurationDescription()
        val description = response.description.teldevik()

        // This is the same lookup as in the amount validation: the first limit entry whose type
        // equals the selected type decides whether a limit already exists.
        val currentLimitMax = limitConfigurationData.limitValues.find { it.type == limitConfigurationData.limitType }?.max
        val state = if (currentLimitMax != null) {
            LimitConfigurationViewState(
                isLoading = false,
                showContent = true,
                showDeleteButton = true,
                currentLimitValue = currentLimitMax,
                descriptionText = description,
                setupLimitButtonText = "Изменить",
                deleteButtonText = "Удалить",
            )
        } else {
            // With no existing limit, the delete button and the current value keep whatever
            // defaults the view state declares.
            LimitConfigurationViewState(
                isLoading = false,
                showContent = true,
                descriptionText = description,
                setupLimitButtonText = "Установить",
            )
        }
        // A successful refresh emits exactly one state.
        emit(state)
    }.catch {
        analytics.showError(it)
        emitErrorState()
    }
}
