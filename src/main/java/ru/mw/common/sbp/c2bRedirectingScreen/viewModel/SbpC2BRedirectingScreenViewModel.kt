/*
 * Runs the SBP C2B redirecting screen: onSetup records the screen opening and sends Start, and
 * getUseCases routes each Action type to its handler. Start runs the load use case, which may
 * store a string in the shared atomic state. Cancel runs the back-to-merchant use case, which
 * reads that string back. Pay, Retry and Close each log one analytics event and emit one effect.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository
import ru.mw.common.sbp.c2bRedirectingScreen.analytics.C2bRedirectingAnalytics
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.usecase.SbpC2BRedirectingBackToMerchantUseCase
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.usecase.SbpC2BRedirectingLoadUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SbpC2BRedirectingScreenViewModel(
        private val repository: SbpC2bInfoRepository,
        private val loginRepository: ClaimTitled,
        private val analytics: KNWalletAnalytics? = null,
        private val logger: Logger2,
        private val c2bApi: C2bApi,
) : CommonViewModel<Action, SbpC2BRedirectingScreenViewState, Effect>() {

    // Written by the load use case, read by the back-to-merchant use case
    private val state: AtomicRef<String?> = atomic(null)

    /**
     * Built once from the possibly null analytics; the same instance goes to every use case, so
     * all events pass through one tracker.
     */
    private val screenAnalytics = C2bRedirectingAnalytics(analytics)

    override fun initialViewState(): SbpC2BRedirectingScreenViewState {
        return SbpC2BRedirectingScreenViewState(isLoading = false)
    }

    override fun onSetup() {
        super.onSetup()
        // Reads deeplinkUrl before Start is sent, so setDeeplinkUrl must be called before onSetup
        // for the URL to be reported.
        screenAnalytics.trackOpenScreen(repository.deeplinkUrl)
        send(Action.Start)
    }

    /**
     * Keyed by action class; the load and cancel use cases receive only a setter and a getter
     * lambda over state, never the atomic itself.
     */
    override fun getUseCases(): Map<KClass<out Action>,
            UseCase<out Action, out SbpC2BRedirectingScreenViewState, out Effect>> = mapOf(
            Action.Start::class to SbpC2BRedirectingLoadUseCase(repository, loginRepository, logger, screenAnalytics, c2bApi, { state.value = it }),
            Action.Cancel::class to SbpC2BRedirectingBackToMerchantUseCase({ state.value }, screenAnalytics),
            Action.Pay::class to SimpleUseCase { _, _ ->
                screenAnalytics.trackUpdateAppClick()
                sendDestination(Effect.ShowProgress)
            },
            Action.Retry::class to SimpleUseCase { _, _ ->
                screenAnalytics.trackRetryClick()
                sendDestination(Effect.ShowDialog)
            },
            Action.Close::class to SimpleUseCase { _, _ ->
                screenAnalytics.trackCloseClick()
                sendDestination(Effect.Finish)
            }
    )

    /**
     * Both setters write into the repository that the load use case also receives, so values set
     * before onSetup are visible when Start runs.
     */
    fun setDeeplinkUrl(data: String?) {
        repository.deeplinkUrl = data
    }

    fun setQrcId(data: String?) {
        repository.qrcId = data
    }
}
