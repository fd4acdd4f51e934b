/*
 * Drives the wallet binding screen for a merchant. It starts from fixed texts plus the merchant
 * and bank names from the payment info, then runs one use case per action class: Load calls the
 * subscription use case, Confirm sends Close, and ShowAlert emits an empty alert. Each new state
 * is merged field by field, where a non-null field replaces the old one and a null keeps it. The
 * error is the exception and always comes from the new state, so any state without an error clears
 * the previous alert.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bSubscription.viewmodel.analytics.SbpC2bSubscriptionAnalytics
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.SimpleViewStateUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Analytics and logger are optional and default to null; analytics is kept only inside the
 * subscription analytics wrapper, not as a field of its own.
 */
class SbpC2BSubscriptionViewModel(
        private val sbpC2BSubscriptionInfo: SbpC2bInfo,
        private val loginRepository: ClaimTitled,
        private val c2bApi: C2bApi,
        analytics: KNWalletAnalytics? = null,
        private val logger: Logger2? = null
) : CommonViewModel<SbpC2BSubscriptionAction, SbpC2bSubscriptionViewState, SbpC2BSubscriptionEvent>() {

    /**
     * Shared by onSetup and the Load use case, so both report against the same subscription info.
     */
    private val subscriptionAnalytics = SbpC2bSubscriptionAnalytics(sbpC2BSubscriptionInfo, analytics)

    //#region Combining
    override fun createViewStateCombiner() = StateReducer<SbpC2bSubscriptionViewState> { prev, next ->
            SbpC2bSubscriptionViewState(
                    isLoading = next.isLoading ?: prev.isLoading,
                    title = next.title ?: prev.title,
                    subtitle = next.subtitle ?: prev.subtitle,
                    merchantTitle = next.merchantTitle ?: prev.merchantTitle,
                    merchantSubtitle = next.merchantSubtitle ?: prev.merchantSubtitle,
                    // the alert is never carried over from the previous state
                    error = next.error)
        }


    override fun onSetup() {
        super.onSetup()

        // Reports the binding screen as opened each time setup runs, after the base setup.
        subscriptionAnalytics.trackBindingOpened()
    }
    //endregion
    override fun initialViewState() = SbpC2bSubscriptionViewState(
                title = "Привязка кошелька\nдля\u00A0оплаты без\u00A0подтверждения",
                subtitle = "Деньги за покупки в\u00A0этом\u00A0магазине будут списываться автоматически. Можно отвязать в\u00A0любой\u00A0момент",
                merchantTitle = sbpC2BSubscriptionInfo.sbpC2BInfoResponse.merchantName,
                merchantSubtitle = sbpC2BSubscriptionInfo.sbpC2BInfoResponse.bankName)

    /**
     * Keys are action classes, so each action object resolves to exactly one use case, and every
     * call builds a new map with new use case instances. ShowAlert nulls every text, so the
     * reducer keeps the current texts and loading flag and only the alert changes.
     */
    override fun getUseCases() = mapOf<KClass<out SbpC2BSubscriptionAction>, UseCase<out SbpC2BSubscriptionAction, out SbpC2bSubscriptionViewState, out SbpC2BSubscriptionEvent>>(
                SbpC2BSubscriptionAction.Load::class to SbpC2bSubscriptionUseCase(sbpC2BSubscriptionInfo, loginRepository, c2bApi, logger, subscriptionAnalytics),
                SbpC2BSubscriptionAction.Confirm::class to SimpleUseCase { _, _ ->
                    sendDestination(SbpC2BSubscriptionEvent.Close)
                },
                SbpC2BSubscriptionAction.ShowAlert::class to SimpleViewStateUseCase { _ ->
                    SbpC2bSubscriptionViewState(
                            title = null,
                            subtitle = null,
                            merchantTitle = null,
                            merchantSubtitle = null,
                            error = ActionableAlert()
                    )
                }
        )
}
