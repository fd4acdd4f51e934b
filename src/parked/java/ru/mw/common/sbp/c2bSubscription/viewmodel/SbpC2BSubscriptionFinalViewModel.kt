package ru.mw.common.sbp.c2bSubscription.viewmodel

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.ResultType
import ru.mw.common.sbp.c2bSubscription.viewmodel.analytics.SbpC2bSubscriptionAnalytics
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SbpC2BSubscriptionFinalViewModel(
        private val subscriptionResolution: SbpC2BSubscriptionResolution,
        analytics: KNWalletAnalytics? = null,
        private val logger: Logger2? = null
) : CommonViewModel<SbpC2BSubscriptionFinalAction, SbpC2BSubscriptionFinalViewState, SbpC2BSubscriptionDialogEvent>() {

    /**
     * Built once from the resolution info. A null KNWalletAnalytics is passed through unchanged.
     */
    private val analytics24 = SbpC2bSubscriptionAnalytics(
            subscriptionResolution.info, analytics
    )

    /**
     * These labels are also sent as analytics button names, so changing the text changes the
     * tracked names.
     */
    private val retryText = "Попробовать еще раз"
    private val merchantText = "Вернуться в магазин"
    private val closeText = "Закрыть"

    /**
     * The state depends only on the resolution given at construction. Success never gets a retry
     * button.
     */
    override fun initialViewState() = when (subscriptionResolution) {
        is SbpC2BSubscriptionResolution.Error -> {
            SbpC2BSubscriptionFinalViewState(
                    status = ResultType.Error,
                    title = "Не удалось\nпривязать кошелек",
                    subtitle = subscriptionResolution.userMessage,
                    retryButton = ActionableButton(
                            title = retryText,
                            action = SbpC2BSubscriptionFinalAction.Close
                    ),
                    actionButton = ActionableButton(
                            title = closeText,
                            action = SbpC2BSubscriptionFinalAction.Back
                    )
            )
        }
        is SbpC2BSubscriptionResolution.Success -> {
            SbpC2BSubscriptionFinalViewState(
                    status = ResultType.Success,
                    title = "Кошелек привязан",
                    subtitle = subscriptionResolution.info.sbpC2BInfoResponse.merchantName,
                    retryButton = null,
                    actionButton = subscriptionResolution.buildRedirectButton()
            )
        }
    }

    // Without a redirect URL the only option is to close the screen
    private fun SbpC2BSubscriptionResolution.Success.buildRedirectButton(): ActionableButton<SbpC2BSubscriptionFinalAction> {
        // A null redirect URL gives a close button. Otherwise the button carries the non-null URL
        // into GoToMerchant.
        val redirectUrl = sbpC2BSubscriptionInfo.sbpC2BInfoResponse.redirectUrl
        return when (redirectUrl) {
            null -> {
                ActionableButton(
                        title = closeText,
                        action = SbpC2BSubscriptionFinalAction.Back
                )
            }
            else -> {
                ActionableButton(
                        title = merchantText,
                        action = SbpC2BSubscriptionFinalAction.GoToMerchant(redirectUrl)
                )
            }
        }
    }

    // Fields missing from the new state keep their previous values
    override val createViewStateCombiner: StateReducer<SbpC2BSubscriptionFinalViewState>
        get() = StateReducer { prev, next ->
            SbpC2BSubscriptionFinalViewState(
                    status = next.status ?: prev.status,
                    title = next.title ?: prev.title,
                    subtitle = next.subtitle ?: prev.subtitle,
                    retryButton = next.retryButton ?: prev.retryButton,
                    actionButton = next.actionButton ?: prev.actionButton
            )
        }

    override fun onSetup() {
        // The base setup runs first, then the result screen is tracked for both success and error
        // outcomes.
        super.onSetup()
        analytics24.trackResultOpened(
                subscriptionResolution = subscriptionResolution
        )
    }

    /**
     * Actions are looked up by class. Each handler tracks the click with its label before emitting
     * the navigation event.
     */
    override fun actions() = mapOf<KClass<out SbpC2BSubscriptionFinalAction>, UseCase<out SbpC2BSubscriptionFinalAction, out SbpC2BSubscriptionFinalViewState, out SbpC2BSubscriptionDialogEvent>>(
            SbpC2BSubscriptionFinalAction.Close::class to SimpleUseCase { _, _ ->
                analytics24.trackResultButtonClick(buttonName = retryText)
                sendDestination(SbpC2BSubscriptionDialogEvent.Dismiss)
            },
            SbpC2BSubscriptionFinalAction.Back::class to SimpleUseCase { _, _ ->
                analytics24.trackResultButtonClick(buttonName = closeText)
                sendDestination(SbpC2BSubscriptionDialogEvent.Retry)
            },
            SbpC2BSubscriptionFinalAction.GoToMerchant::class to SimpleUseCase { _, action ->
                analytics24.trackResultButtonClick(buttonName = merchantText)
                // This use case is registered under GoToMerchant::class, so the action is cast
                // back to that type; any other action type here would throw ClassCastException.
                val redirectUrl = (action as SbpC2BSubscriptionFinalAction.GoToMerchant).redirectUrl
                sendDestination(SbpC2BSubscriptionDialogEvent.GoToMerchant(redirectUrl))
            }
    )
}
