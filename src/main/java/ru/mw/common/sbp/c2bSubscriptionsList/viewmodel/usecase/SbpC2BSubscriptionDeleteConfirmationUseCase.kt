/*
 * Deletes a merchant's C2B subscription after the user confirms, exposed as a flow of view states.
 * It emits a loading state, calls the API, clears loading, then navigates to a success result.
 * Failures from any step are turned either into an error-result navigation or into an alert state.
 * Analytics are recorded on both the success and the error path.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.common.isQIWIServicesError
import ru.mw.common.sbp.c2bSubscriptionsList.analytics.SubscriptionsListAnalytics
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListAction
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListNavigation
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

/**
 * Handles only DeleteConfirmation actions and keeps no mutable state of its own, so each process
 * call runs independently.
 */
internal class SbpC2BSubscriptionDeleteConfirmationUseCase(
        private val api: SbpC2bSubscriptionsListApi,
        private val loginRepository: ClaimTitled,
        private val sbpC2BSubscriptionsListAnalytics: SubscriptionsListAnalytics,
) : UseCase<SbpC2BSubscriptionsListAction.DeleteConfirmation, SbpC2BSubscriptionsListViewState, SbpC2BSubscriptionsListNavigation>() {

    override fun process(
            action: SbpC2BSubscriptionsListAction.DeleteConfirmation,
            destination: (SbpC2BSubscriptionsListNavigation) -> Unit,
    ): Flow<SbpC2BSubscriptionsListViewState> = flow {
        // Loading is shown before the analytics call and the request, so the screen reacts at once
        // even if the request is slow.
        emit(SbpC2BSubscriptionsListViewState(isLoading = true))
        sbpC2BSubscriptionsListAnalytics.trackAction(action)

        val merchantInfo = action.merchantInfo
        // Suspends until the request finishes, sending loginRepository.title and the merchant's
        // legalEntityId. Any exception skips the rest of the block and is handled by catch below.
        api.deleteSubscription(loginRepository.title, merchantInfo.legalEntityId)

        emit(SbpC2BSubscriptionsListViewState(isLoading = false))
        // Navigation comes after loading is cleared and carries the same merchantInfo that was
        // sent for deletion.
        destination(
                SbpC2BSubscriptionsListNavigation.DeleteResult(
                        SbpC2BSubscriptionDeleteResolution.Success(
                                merchantInfo = merchantInfo
                        )
                )
        )
        // Tracked last, so a deletion is counted only after the success navigation was requested.
        sbpC2BSubscriptionsListAnalytics.trackMerchantDeleted(merchantInfo.merchantName)
    }.catch { cause ->
        val userMessage = cause.userMessage
        // The error is tracked once, before either error path runs.
        sbpC2BSubscriptionsListAnalytics.trackError(userMessage)
        // Errors accepted by isQIWIServicesError leave the screen through an error-result
        // navigation. All other errors stay on screen as an alert with the fixed title and the
        // user message as subtitle.
        if (cause.isQIWIServicesError) {
            destination(SbpC2BSubscriptionsListNavigation.DeleteResult(
                    SbpC2BSubscriptionDeleteResolution.Error(userMessage)))
        } else {
            emit(
                    SbpC2BSubscriptionsListViewState(
                            alert = ActionableAlert(
                                    unbindErrorMessage.teldevik(),
                                    subTitle = userMessage,
                                    leftAction = AlertAction("Закрыть", null)
                            ),
                            isLoading = false
                    )
            )
        }
        // The alert state already clears loading, so only the navigation path needs this extra
        // emit to end loading.
        if (cause.isQIWIServicesError) emit(SbpC2BSubscriptionsListViewState(isLoading = false))
    }

    companion object {
        private const val unbindErrorMessage = "Не удалось отвязать кошелек"
    }
}
