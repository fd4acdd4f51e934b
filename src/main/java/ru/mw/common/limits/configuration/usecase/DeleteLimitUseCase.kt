/*
 * Deletes the user's individual turnover limit. The flow emits a loading state with both buttons
 * disabled, maps the configured limit type to the API period type, and calls the delete endpoint
 * with the person id taken from loginRepository.title. It then clears loading and navigates to the
 * empty screen. Failures, including an unsupported limit type, are logged, reported to analytics
 * and emitted as an error state.
 */
package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationAnalytics
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.configuration.LimitScreen
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class DeleteLimitUseCase(
    private val limitConfigurationData: LimitConfigurationData,
    private val limitsApi: CommonLimitsApi,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val analytics: LimitConfigurationAnalytics
) : UseCase<LimitConfigurationAction.Delete, LimitConfigurationViewState, LimitScreen>() {

    override fun process(
        action: LimitConfigurationAction.Delete,
        destination: (LimitScreen) -> Unit
    ): Flow<LimitConfigurationViewState> = flow {
        // Both buttons stay disabled while the delete request runs.
        emit(
            LimitConfigurationViewState(
                isLoading = true,
                isSetLimitButtonEnable = false,
                isDeleteLimitButtonEnable = false
            )
        )
        // Only daily and monthly turnover limits can be deleted. Any other type throws before the
        // API is called, so the catch block emits the error state and nothing is deleted.
        val type = when (limitConfigurationData.limitType) {
            LimitType.TURNOVER_DAILY -> IndividualPersonLimitPeriodType.TURNOVER_DAILY
            LimitType.TURNOVER_MONTHLY -> IndividualPersonLimitPeriodType.TURNOVER_MONTHLY
            else -> throw IllegalArgumentException("Unknown limit type: ${limitConfigurationData.limitType}")
        }
        limitsApi.deleteIndividualLimit(
            personId = loginRepository.title,
            limitType = type
        )
        // This line is reached only if the delete call returned without throwing.
        emit(LimitConfigurationViewState(isLoading = false))
        destination(LimitScreen.EmptyScreen)
    }.catch { exception ->
        logger.logException(exception)
        analytics.showError(exception)
        emitErrorState()
    }
}
