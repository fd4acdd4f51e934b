/*
 * Runs the identification-ways screen by mapping each incoming action class to a use case. A use
 * case may load data, start an identification flow, replace part of the view state or send a
 * navigation effect. On setup the view model sends CloseNavigation, which runs LoadUseCase against
 * an initial loading state; RetryNavigation runs the same load. New view states are merged into
 * the previous one through mergeStates. Every received action is also logged through one
 * IdentificationWaysAnalytics instance, which is shared with the load, request-close and mobile
 * identification use cases.
 */
package ru.mw.common.identification.identificationWays.viewmodel

import kotlin.reflect.KClass

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.removeResultButtonInfo
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.identification.identificationWays.analytics.IdentificationWaysAnalytics
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.KZIdentToken.KZIdentTokenApi
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.viewmodel.usecase.LoadUseCase
import ru.mw.common.identification.identificationWays.viewmodel.usecase.OpenForeignCitizenGuideUseCase
import ru.mw.common.identification.identificationWays.viewmodel.usecase.OpenKZCitizenUseCase
import ru.mw.common.identification.identificationWays.viewmodel.usecase.RequestCloseUseCase
import ru.mw.common.identification.identificationWays.viewmodel.usecase.StartMobileIdentificationUseCase
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.SimpleViewStateUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * The constructor takes every API, repository and setting that the use cases in actions() need.
 * Only knAnalytics has a default (null); aanalytics is nullable but must still be passed
 * explicitly.
 */
class IdentificationWaysViewModel(
    private val loginRepository: ClaimTitled,
    private val commonIdentificationApi: CommonIdentificationApi,
    private val mobileIdentificationApi: MobileIdentificationApi,
    private val kzIdentTokenApi: KZIdentTokenApi,
    private val screenType: String,
    private val identificationInfoForAnalytics: IdentificationInfoForAnalytics,
    private val staticApi: IdentificationWaysApi,
    private val identificationStaticRepository: IdentificationWaysRepository,
    private val logger: Logger2,
    knAnalytics: KNWalletAnalytics? = null,
    aanalytics: AutomaticAnalytics?,
    private val evviVanFinalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
    private val calnoRelFeatureSetting: IdentificationWaysSideEffect
) : CommonViewModel<IdentificationWaysAction, IdentificationWaysViewState, IdentificationWaysEffect>() {

    /**
     * Nullable, so the OpenEsiaLogin handler calls it with a safe call and skips the cleanup when
     * no automatic analytics was supplied.
     */
    private val automaticAnalytics = aanalytics
    /**
     * Built once per view model, so action logging, page logging and the use cases all report
     * through the same instance and the same replicated data holder.
     */
    private val identificationWaysAnalytics = IdentificationWaysAnalytics(knAnalytics,evviVanFinalReplicatedRepo)

    /**
     * Only isLoading is set here, so the screen shows loading until LoadUseCase emits a state.
     * Because mergeStates carries isLoading forward when the next state leaves it null, a later
     * state must set it explicitly to end the loading.
     */
    override fun initialViewState() = IdentificationWaysViewState(isLoading = true)
    /**
     * Dispatch table from action class to handler. CloseNavigation and RetryNavigation each get
     * their own LoadUseCase built from identical arguments. SimpleUseCase entries only log or send
     * an effect and ignore both lambda parameters. ReloadCatalog is the one entry that produces a
     * view state directly.
     */
    override fun actions(): Map<KClass<out IdentificationWaysAction>, UseCase<out IdentificationWaysAction, out IdentificationWaysViewState, out IdentificationWaysEffect>> =
        mapOf(
        IdentificationWaysAction.NavigationAction.CloseNavigation::class to LoadUseCase(
            loginRepository,
            commonIdentificationApi,
            screenType,
            staticApi,
            identificationStaticRepository,
            identificationWaysAnalytics,
            logger
        ),
        IdentificationWaysAction.NavigationAction.RetryNavigation::class to LoadUseCase(
            loginRepository,
            commonIdentificationApi,
            screenType,
            staticApi,
            identificationStaticRepository,
            identificationWaysAnalytics,
            logger
        ),
        IdentificationWaysAction.OpenSupport::class to SimpleUseCase { _, _ ->
            identificationWaysAnalytics.logOpenPage(
                identificationInfoForAnalytics,
                screenType
            )
        },
        IdentificationWaysAction.CloseScreen::class to SimpleUseCase { _, _ ->
            sendDestination(
                IdentificationWaysEffect.OpenSupportChat
            )
        },
        IdentificationWaysAction.BackPressed::class to SimpleUseCase { _, _ -> sendDestination(
            IdentificationWaysEffect.OpenHome
        ) },
        IdentificationWaysAction.OpenEsiaLogin::class to SimpleUseCase { _, _ ->
            evviVanFinalReplicatedRepo.lastAction = null
            // Clears the stored last action before the result-button info, so neither value
            // remains when ExitScreen is sent.
            automaticAnalytics?.removeResultButtonInfo()
            // The effect is sent last, after both pieces of shared state are reset.
            sendDestination(
                IdentificationWaysEffect.ExitScreen
            )
        },
        IdentificationWaysAction.OpenAbout::class to SimpleUseCase { _, _ ->
            sendDestination(
                IdentificationWaysEffect.OpenCatalog
            )
        },
        IdentificationWaysAction.OpenManualInput::class to SimpleUseCase { _, _ ->
            sendDestination(
                IdentificationWaysEffect.OpenAlertDialog
            )
        },
        IdentificationWaysAction.ShowErrorAlert::class to RequestCloseUseCase(screenType,identificationWaysAnalytics),
        IdentificationWaysAction.OpenForeignCitizen::class to StartMobileIdentificationUseCase(
            mobileIdentificationApi,
            loginRepository,
            identificationWaysAnalytics,
            calnoRelFeatureSetting
        ),
        IdentificationWaysAction.OpenRetry::class to SimpleUseCase { _, _ -> sendDestination(
            IdentificationWaysEffect.OpenLogin
        ) },
        IdentificationWaysAction.ReloadCatalog::class to SimpleViewStateUseCase { IdentificationWaysViewState(alert = null) },
        IdentificationWaysAction.ReloadData::class to SimpleUseCase { _, _ -> sendDestination(
            IdentificationWaysEffect.OpenPassport
        ) },
        IdentificationWaysAction.ClickToCitizenOnModalScreen::class to OpenForeignCitizenGuideUseCase(),
        IdentificationWaysAction.OpenTerms::class to OpenKZCitizenUseCase(kzIdentTokenApi, loginRepository),
        IdentificationWaysAction.OpenContacts::class to SimpleUseCase { _, _ -> sendDestination(
            IdentificationWaysEffect.GoBack
        ) }
    )

    /**
     * Calls the base handling first and then logs the action, so each action is logged even when
     * no use case changes the state.
     */
    override fun onActionReceived(action: IdentificationWaysAction) {
        super.onActionReceived(action)
        identificationWaysAnalytics.logAction(action)
    }

    /**
     * Runs the base setup before sending the first action, so loading starts through the same
     * dispatch path as a later retry.
     */
    override fun onSetup() {
        super.onSetup()
        send(IdentificationWaysAction.NavigationAction.CloseNavigation)
    }

    /**
     * Each state a use case produces is passed with the current one to mergeStates, and the result
     * becomes the new view state.
     */
    override fun createViewStateCombiner() = StateReducer(::mergeStates)

    // The first five fields keep the previous value when the new state has none; the rest always come from the new state.
    private fun mergeStates(
        prev: IdentificationWaysViewState,
        next: IdentificationWaysViewState
    ): IdentificationWaysViewState = with(prev) {
        // For example, if prev has an error and iconUrlString and the next state carries only
        // isLoading = false, the result keeps the icon, turns loading off and drops the error. The
        // same happens to alert and all the buttons after the first five fields.
        IdentificationWaysViewState(
            isLoading = (next.isLoading ?: isLoading),
            iconUrlString = (next.iconUrlString ?: iconUrlString),
            screenDescription = (next.screenDescription ?: screenDescription),
            manualInputButton = (next.manualInputButton ?: manualInputButton),
            esiaButton = (next.esiaButton ?: esiaButton),
            error = next.error,
            retryButton = next.retryButton,
            closeButton = next.closeButton,
            aboutButton = next.aboutButton,
            alert = next.alert,
            foreignCitizenButton = next.foreignCitizenButton
        )
    }
}
