/*
 * Drives the fortune wheel screen. Every action it receives is recorded through ValvaTroAnalytics
 * after the base handling. getUseCases maps each action class to a use case that yields
 * ValvaTroViewState patches or ValvaTroAction2 navigation effects. The reducer merges those
 * patches into the current state. On setup the view model sends LoadAction itself, so loading
 * starts without user input. LoadUseCase and SpinUseCase share one WheelTemplates instance, which
 * later supplies the FAQ and details links. The spin use case gets a per-instance session id as
 * its idempotency alias.
 */
package ru.mw.common.fortune.wheel

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.idempotency.IdempotencyKeyHolder
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.ValvaTroAction.CloseAction
import ru.mw.common.fortune.wheel.ValvaTroAction.DetailsAction
import ru.mw.common.fortune.wheel.ValvaTroAction.FaqAction
import ru.mw.common.fortune.wheel.ValvaTroAction.LoadAction
import ru.mw.common.fortune.wheel.ValvaTroAction.SpinAction
import ru.mw.common.fortune.wheel.ValvaTroAction.ToMainAction
import ru.mw.common.fortune.wheel.ValvaTroAction.ToPaymentsAction
import ru.mw.common.fortune.wheel.ValvaTroAction2.CloseEffect
import ru.mw.common.fortune.wheel.ValvaTroAction2.NavigateMainEffect
import ru.mw.common.fortune.wheel.ValvaTroAction2.NavigatePaymentsEffect
import ru.mw.common.fortune.wheel.ValvaTroAction2.OpenLinkEffect
import ru.mw.common.fortune.wheel.usecase.LoadUseCase
import ru.mw.common.fortune.wheel.usecase.SpinUseCase
import ru.mw.common.fortune.wheel.usecase.repository.WheelTemplates
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class ValvaTroViewModel(
        private val valvaTroStaticApi: ValvaTroContentApi,
        private val loginRepository: ClaimTitled,
        private val valvaTroApi: ValvaTroApi,
        private val idempotencyKeyHolder: IdempotencyKeyHolder,
        private val qLogger: Logger2,
        knAnalytics: KNWalletAnalytics? = null,
        private val valvaTroRepository: ValvaTroRepository
) : CommonViewModel<ValvaTroAction, ValvaTroViewState, ValvaTroAction2>() {
    /**
     * Built once so that onActionReceived and both full use cases share the same instance,
     * including its selectedIndex.
     */
    private val analytics: ValvaTroAnalytics = ValvaTroAnalytics(knAnalytics)
    /**
     * One id per view model instance, so every spin in this screen session uses the same
     * idempotency alias. A new screen instance gets a fresh id.
     */
    private val sessionId: String = "fortune-wheel-${randomUuid()}"
    /**
     * Shared by LoadUseCase and SpinUseCase. faqUrl and moreInfoUrl are read from it when
     * FaqAction or DetailsAction runs, not when the use case map is built.
     */
    private val useCaseRepository = WheelTemplates(qLogger)

    /**
     * The screen starts in the loading state with the main button enabled, before LoadAction has
     * produced any content.
     */
    override fun initialViewState(): ValvaTroViewState {
        return ValvaTroViewState(isLoading = true, mainButtonEnabled = true)
    }

    /**
     * Every action is tracked after the base handling, including the LoadAction sent from onSetup.
     */
    override fun onActionReceived(action: ValvaTroAction) {
        super.onActionReceived(action)
        analytics.trackAction(action)
    }

    override fun onSetup() {
        super.onSetup()
        // The "Open" event is recorded here, separately from the "Load" event that trackAction
        // emits for the LoadAction sent next.
        analytics.trackOpen()
        send(LoadAction)  // загрузка данных при открытии экрана
    }

    /**
     * The map is keyed by action class. The five navigation actions need no state and only emit an
     * effect through SimpleUseCase. Loading and spinning get full use cases with the APIs, the
     * repositories, and the shared analytics and templates. Each call builds new use case
     * instances.
     */
    override fun getUseCases(): Map<KClass<out ValvaTroAction>, UseCase<out ValvaTroAction, out ValvaTroViewState, out ValvaTroAction2>> {
        return mapOf(
                LoadAction::class to LoadUseCase(
                    valvaTroStaticApi = valvaTroStaticApi,
                    valvaTroApi = valvaTroApi,
                    loginRepository = loginRepository,
                    logger = qLogger,
                    analytics = analytics,
                    templateRepo = useCaseRepository,
                    valvaTroRepository = valvaTroRepository
                ),
                CloseAction::class to SimpleUseCase { _, _ ->
                    sendDestination(CloseEffect) },
                FaqAction::class to SimpleUseCase { _, _ ->
                    openLink(useCaseRepository.faqUrl) },
                DetailsAction::class to SimpleUseCase { _, _ ->
                    openLink(useCaseRepository.moreInfoUrl) },
                ToPaymentsAction::class to SimpleUseCase { _, _ ->
                    sendDestination(NavigatePaymentsEffect) },
                ToMainAction::class to SimpleUseCase { _, _ ->
                    sendDestination(NavigateMainEffect) },
                SpinAction::class to SpinUseCase(
                    loginRepository = loginRepository,
                    valvaTroApi = valvaTroApi,
                    idempotencyKeyHolder = idempotencyKeyHolder,
                    idempotencyAlias = sessionId,
                    logger = qLogger,
                    analytics = analytics,
                    templateRepo = useCaseRepository,
                    valvaTroRepository = valvaTroRepository
                )
        )
    }

    /**
     * A non-null field in the patch wins, and a null one keeps the previous value, so a patch only
     * needs the fields it changes. error is the exception: it is copied from the patch as is, so
     * any patch without an error clears the old one. Example: prev isLoading=true with an error,
     * patch isLoading=false and error=null, gives isLoading=false and no error.
     */
    override fun createViewStateCombiner(): StateReducer<ValvaTroViewState> {
        return StateReducer { prevState: ValvaTroViewState, patch: ValvaTroViewState ->
            ValvaTroViewState(
                    isLoading = patch.isLoading ?: prevState.isLoading,
                    title = patch.title ?: prevState.title,
                    subtitle = patch.subtitle ?: prevState.subtitle,
                    aboutLinkText = patch.aboutLinkText ?: prevState.aboutLinkText,
                    wheelImageUrl = patch.wheelImageUrl ?: prevState.wheelImageUrl,
                    birdImageUrl = patch.birdImageUrl ?: prevState.birdImageUrl,
                    arrowImageUrl = patch.arrowImageUrl ?: prevState.arrowImageUrl,
                    triesTitle = patch.triesTitle ?: prevState.triesTitle,
                    triesSubtitle = patch.triesSubtitle ?: prevState.triesSubtitle,
                    valvaTroProgressBar = patch.valvaTroProgressBar ?: prevState.valvaTroProgressBar,
                    mainButton = patch.mainButton ?: prevState.mainButton,
                    mainButtonEnabled = patch.mainButtonEnabled ?: prevState.mainButtonEnabled,
                    crossButton = patch.crossButton ?: prevState.crossButton,
                    questionButton = patch.questionButton ?: prevState.questionButton,
                    error = patch.error
            )
        }
    }

    /**
     * Wraps a URL in OpenLinkEffect. FaqAction and DetailsAction use it with links from the shared
     * templates.
     */
    private fun openLink(url: String) {
            sendDestination(OpenLinkEffect(url))
    }
}
