/*
 * Turns a delete request into a confirmation dialog by emitting a single view state, and leaves
 * the deletion itself to a later action. The flow is cold, so the analytics event and the alert
 * happen once each time it is collected. Confirming the dialog carries a DeleteConfirmation with
 * the same merchant info. Declining carries no action.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.sbp.c2bSubscriptionsList.analytics.SubscriptionsListAnalytics
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListAction
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListNavigation
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

class SbpC2BSubscriptionListDeleteRequestUseCase(
    private val analytics: SubscriptionsListAnalytics
) : UseCase<
        SbpC2BSubscriptionsListAction.DeleteRequest,
        SbpC2BSubscriptionsListViewState,
        SbpC2BSubscriptionsListNavigation
        >() {

    override fun process(
        action: SbpC2BSubscriptionsListAction.DeleteRequest,
        destination: (SbpC2BSubscriptionsListNavigation) -> Unit
    ): Flow<SbpC2BSubscriptionsListViewState> {
        return flow {
            // Runs inside the flow block, so nothing is tracked until the flow is collected.
            analytics.trackAction(action)
            emit(
                SbpC2BSubscriptionsListViewState(
                    alert = ActionableAlert(
                        title = deleteDialogTitle,
                        subTitle = teldevik("Оплату в ${action.merchantInfo.merchantName} придется подтверждать вручную"),
                        leftAction = AlertAction(
                            title = "Нет",
                            action = null
                        ),
                        rightAction = AlertAction(
                            title = deleteConfirmText,
                            action = SbpC2BSubscriptionsListAction.DeleteConfirmation(action.merchantInfo)
                        )
                    )
                )
            )
        }
    }

    private companion object {
        private const val deleteDialogTitle = "Отвязать кошелек?"
        private const val deleteConfirmText = "Да, отвязать"
    }
}
