/*
 * Builds the screen shown after a subscription unlink attempt from the resolution passed in at
 * construction. initialViewState picks error or success content and sends an analytics event; the
 * only action, Close, records a click and emits the Idle event through sendDestination. Later
 * states pass through a reducer that merges a partial state over the previous one. Analytics calls
 * go through UnbindResultAnalytics, which wraps the optional wallet analytics, while the automatic
 * analytics go to the base class.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.ResultType
import ru.mw.common.sbp.c2bSubscriptionsList.analytics.UnbindResultAnalytics
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

/**
 * The wallet analytics default to null, but the automatic analytics have no default, so callers
 * must pass them even when they pass null.
 */
class SbpC2BSubscriptionDeleteResultViewModel(
    private val resolution: SbpC2BSubscriptionDeleteResolution,
    analytics: KNWalletAnalytics? = null,
    aanalytics: AutomaticAnalytics?
) :
    CommonViewModel<
        SbpC2BSubscriptionDeleteResultAction,
        SbpC2BSubscriptionDeleteResultViewState,
        SbpC2BSubscriptionsListEvent
        >(aanalytics) {

    companion object {
        private const val unlinkErrorTitle = "Не удалось\nотвязать кошелек"
        private const val unlinkedTitle = "Кошелек отвязан"
        private const val closeButtonText = "Закрыть"

        // Fields left null in the next state keep their previous values.
        private fun mergeStates(
            prev: SbpC2BSubscriptionDeleteResultViewState,
            next: SbpC2BSubscriptionDeleteResultViewState
        ): SbpC2BSubscriptionDeleteResultViewState {
            // Because null in next means "keep prev", the reducer can never set a field back to
            // null once it has a value.
            return SbpC2BSubscriptionDeleteResultViewState(
                resultIcon = next.resultIcon ?: prev.resultIcon,
                title = next.title ?: prev.title,
                subtitle = next.subtitle ?: prev.subtitle,
                closeButton = next.closeButton ?: prev.closeButton
            )
        }
    }

    // Built once per view model, so every tracking call in this class goes through the same
    // wrapper, even when the wallet analytics are null.
    private val subscriptionAnalytics = UnbindResultAnalytics(analytics)

    override fun initialViewState(): SbpC2BSubscriptionDeleteResultViewState
        {
            // Both branches build the same Close button and differ only in the icon, the title,
            // and the subtitle, which is the user message on error and the merchant name on
            // success.
            return when (resolution) {
                is SbpC2BSubscriptionDeleteResolution.Error -> {
                    // The event is sent inside initialViewState, so it fires each time the base
                    // class calls this method.
                    subscriptionAnalytics.trackScreenShown()
                    SbpC2BSubscriptionDeleteResultViewState(
                        resultIcon = ResultType.Error,
                        title = unlinkErrorTitle.teldevik(),
                        subtitle = resolution.userMessage,
                        closeButton = ActionableButton(
                            title = closeButtonText,
                            action = SbpC2BSubscriptionDeleteResultAction.Close
                        )
                    )
                }
                is SbpC2BSubscriptionDeleteResolution.Success -> {
                    subscriptionAnalytics.trackScreenShownAgain()
                    SbpC2BSubscriptionDeleteResultViewState(
                        resultIcon = ResultType.Success,
                        title = unlinkedTitle.teldevik(),
                        subtitle = resolution.merchantInfo.merchantName,
                        closeButton = ActionableButton(
                            title = closeButtonText,
                            action = SbpC2BSubscriptionDeleteResultAction.Close
                        )
                    )
                }
            }
        }

    override fun onSetup() {
        // The base setup runs before the screen-opened event is tracked.
        super.onSetup()
        subscriptionAnalytics.trackScreenOpened()
    }

    override fun actions(): Map<KClass<out SbpC2BSubscriptionDeleteResultAction>, UseCase<out SbpC2BSubscriptionDeleteResultAction, out SbpC2BSubscriptionDeleteResultViewState, out SbpC2BSubscriptionsListEvent>>
        = mapOf(
            SbpC2BSubscriptionDeleteResultAction.Close::class to SimpleUseCase { _, _ ->
                subscriptionAnalytics.trackReturnClick()
                // Close leaves the view state unchanged and only emits Idle as the next
                // destination.
                sendDestination(SbpC2BSubscriptionsListEvent.Idle)
            }
        )

    override fun createViewStateCombiner(): StateReducer<SbpC2BSubscriptionDeleteResultViewState> {
        // For example, if prev has title "A" and subtitle "B" and next sets only title "C", the
        // merged state has title "C" and subtitle "B".
        return StateReducer { prev, next -> mergeStates(prev, next) }
    }
}
