/*
 * Builds the result screen shown once a wallet-linking subscription attempt has resolved, turning
 * an Error or Success resolution into a fixed view state with titles and up to two buttons. Each
 * button carries a navigation action. actions() maps each action's class to a use case that
 * records the click in analytics and then sends a dialog event. onSetup reports the result screen
 * as opened, and the state combiner lets partial states keep earlier values.
 */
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
) : CommonViewModel<SbpC2BSubscriptionNavigation, SbpC2BSubscriptionFinalViewState, SbpC2BSubscriptionDialogEvent>() {

    /**
     * The analytics instance may be null. It is passed through together with the resolution's
     * info.
     */
    private val subscriptionAnalytics = SbpC2bSubscriptionAnalytics(
            subscriptionResolution.info, analytics
    )

    /**
     * These texts serve both as button titles and as the label recorded with each click in
     * analytics, so one value keys both.
     */
    private val retryText = "Попробовать еще раз"
    private val merchantText = "Вернуться в магазин"
    private val closeText = "Закрыть"

    /**
     * Error shows the user message with both a retry and a close button. Success shows the
     * merchant name, sets no retry button and lets the redirect URL decide the close button.
     */
    override fun initialViewState() = when (subscriptionResolution) {
        is SbpC2BSubscriptionResolution.Error -> {
            SbpC2BSubscriptionFinalViewState(
                    status = ResultType.Error,
                    title = "Не удалось\nпривязать кошелек",
                    subtitle = subscriptionResolution.userMessage,
                    retryButton = ActionableButton(
                            title = retryText,
                            action = SbpC2BSubscriptionNavigation.Close
                    ),
                    closeButton = ActionableButton(
                            title = closeText,
                            action = SbpC2BSubscriptionNavigation.Back
                    )
            )
        }
        is SbpC2BSubscriptionResolution.Success -> {
            SbpC2BSubscriptionFinalViewState(
                    status = ResultType.Success,
                    title = "Кошелек привязан",
                    subtitle = subscriptionResolution.info.sbpC2BInfoResponse.merchantName,
                    retryButton = null,
                    closeButton = subscriptionResolution.buildRedirectButton()
            )
        }
    }

    // Without a redirect URL the only option is to close the screen
    private fun SbpC2BSubscriptionResolution.Success.buildRedirectButton(): ActionableButton<SbpC2BSubscriptionNavigation> {
        // A null URL yields the close title with Back. Any other value, such as a merchant page
        // URL, yields the merchant title with GoToMerchant carrying that URL.
        val redirectUrl = sbpC2BSubscriptionInfo.sbpC2BInfoResponse.redirectUrl
        return when (redirectUrl) {
            null -> {
                ActionableButton(
                        title = closeText,
                        action = SbpC2BSubscriptionNavigation.Back
                )
            }
            else -> {
                ActionableButton(
                        title = merchantText,
                        action = SbpC2BSubscriptionNavigation.GoToMerchant(redirectUrl)
                )
            }
        }
    }

    // Fields missing from the new state keep their previous values
    override fun createViewStateCombiner(): StateReducer<SbpC2BSubscriptionFinalViewState>
        = StateReducer { prev, next ->
            SbpC2BSubscriptionFinalViewState(
                    status = next.status ?: prev.status,
                    title = next.title ?: prev.title,
                    subtitle = next.subtitle ?: prev.subtitle,
                    retryButton = next.retryButton ?: prev.retryButton,
                    closeButton = next.closeButton ?: prev.closeButton
            )
        }

    override fun onSetup() {
        // The base setup runs before the open event is tracked, and the whole resolution is passed
        // as the status.
        super.onSetup()
        subscriptionAnalytics.trackResultOpened(
                status = subscriptionResolution
        )
    }

    /**
     * Dispatch is keyed by action class. Each use case ignores its first argument and produces no
     * state change of its own, only a click record and an event.
     */
    override fun actions() = mapOf<KClass<out SbpC2BSubscriptionNavigation>, UseCase<out SbpC2BSubscriptionNavigation, out SbpC2BSubscriptionFinalViewState, out SbpC2BSubscriptionDialogEvent>>(
            SbpC2BSubscriptionNavigation.Close::class to SimpleUseCase { _, _ ->
                subscriptionAnalytics.trackResultButtonClick(btnStr = retryText)
                // The Close action records the retry text and then sends Dismiss.
                sendDestination(SbpC2BSubscriptionDialogEvent.Dismiss)
            },
            SbpC2BSubscriptionNavigation.Back::class to SimpleUseCase { _, _ ->
                subscriptionAnalytics.trackResultButtonClick(btnStr = closeText)
                // The Back action records the close text and then sends Retry.
                sendDestination(SbpC2BSubscriptionDialogEvent.Retry)
            },
            SbpC2BSubscriptionNavigation.GoToMerchant::class to SimpleUseCase { _, action ->
                subscriptionAnalytics.trackResultButtonClick(btnStr = merchantText)
                // The lambda receives the action as the base navigation type. This cast relies on
                // the entry being registered under GoToMerchant::class.
                val redirectUrl = (action as SbpC2BSubscriptionNavigation.GoToMerchant).redirectUrl
                sendDestination(SbpC2BSubscriptionDialogEvent.GoToMerchant(redirectUrl))
            }
    )
}
