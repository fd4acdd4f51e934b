/*
 * Loads the subscriptions list and maps the result to a series of view states. Loading is switched
 * on, then off, and then either an empty-list placeholder or the list with an info subtitle is
 * emitted. Any exception thrown inside the flow block is caught below, tracked, and turned into an
 * alert whose buttons carry Close or Refresh.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.sbp.c2bSubscriptionsList.analytics.SubscriptionsListAnalytics
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListAction
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListNavigation
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

class SbpC2BSubscriptionsListLoadUseCase(
    private val api: SbpC2bSubscriptionsListApi,
    private val loginRepository: ClaimTitled,
    private val analytics: SubscriptionsListAnalytics
) : UseCase<
        SbpC2BSubscriptionsListAction,
        SbpC2BSubscriptionsListViewState,
        SbpC2BSubscriptionsListNavigation
        >() {

    override fun process(
        action: SbpC2BSubscriptionsListAction,
        destination: (SbpC2BSubscriptionsListNavigation) -> Unit
    ): Flow<SbpC2BSubscriptionsListViewState> {
        return flow<SbpC2BSubscriptionsListViewState> {
            // Emitted before the network call, so the screen shows progress while the request is
            // in flight.
            emit(SbpC2BSubscriptionsListViewState(isLoading = true))
            // The request is keyed by the title from loginRepository. A throw here skips every
            // later emit and goes to the catch block.
            val subscriptions = api.subscriptions(loginRepository.title)
                .subscriptions

            // Loading is cleared as a separate state before the content state is emitted.
            emit(SbpC2BSubscriptionsListViewState(isLoading = false))
            // Reports the count, zero included, before the branch below.
            analytics.trackMerchantListShown(subscriptions.size)
            // With zero subscriptions, the placeholder title and description replace the subtitle,
            // and the list is set explicitly to empty.
            if (subscriptions.isEmpty()) {
                emit(
                    SbpC2BSubscriptionsListViewState(
                        emptyListShowData = Pair(teldevik(emptyTitle), teldevik(emptyDescription)),
                        subscriptionsList = emptyList()
                    )
                )
            } else {
                emit(
                    SbpC2BSubscriptionsListViewState(
                        screenSubtitle = teldevik(infoMessage),
                        subscriptionsList = subscriptions
                    )
                )
            }
        }.catch { throwable ->
            val message = throwable.userMessage
            analytics.trackError(message)
            // Loading is switched off first, because the failure may come after the loading state
            // was already emitted.
            emit(SbpC2BSubscriptionsListViewState(isLoading = false))

            // The alert's buttons carry Close and Refresh actions, letting the user leave or
            // retry.
            emit(
                SbpC2BSubscriptionsListViewState(
                    alert = ActionableAlert(
                        loadErrorTitle,
                        subTitle = message,
                        leftAction = AlertAction("Закрыть", SbpC2BSubscriptionsListAction.Close),
                        rightAction = AlertAction("Обновить", SbpC2BSubscriptionsListAction.Refresh)
                    )
                )
            )
        }
    }

    private companion object {
        private const val emptyTitle = "Вы еще не привязали кошелек к\u00a0магазинам"
        private const val emptyDescription =
            "Чтобы делать покупки без подтверждения, привяжите свой кошелек в\u00a0приложении нужного\u00a0магазина"

        private const val infoMessage = "Деньги за покупки в этом магазине будут списываться без подтверждения"

        private const val loadErrorTitle = "Не удалось загрузить\u00a0магазины"
    }
}
