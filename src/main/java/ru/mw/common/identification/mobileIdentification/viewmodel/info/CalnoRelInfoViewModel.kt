/*
 * Drives an information screen shown before mobile identification: each action is handed to the
 * use case registered for its class, and the partial view states those use cases emit are folded
 * into the current state by mergeStates. Setup sends Load, so content loading starts without user
 * input, and Retry runs the same load logic. Continue starts identification through the
 * identification service and login repository. Close, offline and offer actions only send
 * navigation destinations, and offline first clears any alert.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.info

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.api.ScreenDescriptionSource
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoAction.LoadAction
import ru.mw.common.identification.mobileIdentification.viewmodel.info.usecase.LoadUseCase
import ru.mw.common.identification.mobileIdentification.viewmodel.info.usecase.StartMobileIdentificationUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2
import kotlin.reflect.KClass

class CalnoRelInfoViewModel(
    private val loginRepository: ClaimTitled,
    private val mobileIdentificationApi: CalnoRelService,
    private val staticApi: ScreenDescriptionSource,
    private val logger: Logger2,

    aanalytics : AutomaticAnalytics?
) : CommonViewModel<CalnoRelInfoAction, CalnoRelInfoViewState, CalnoRelInfoDestination>(aanalytics) {

    /**
     * The screen opens in a loading state, which the merge keeps until some use case emits a
     * non-null isLoading.
     */
    override fun initialViewState() = CalnoRelInfoViewState(isLoading = true)

    override fun onSetup() {
        super.onSetup()
        // Load is sent only after the base setup has run, so the first content request needs no
        // user action.
        send(LoadAction.Load)
    }

    /**
     * Load and ClickRetry each get their own LoadUseCase built from the same sources and logger,
     * so a retry repeats the initial load.
     */
    override fun getUseCases(): Map<KClass<out CalnoRelInfoAction>, UseCase<out CalnoRelInfoAction, out CalnoRelInfoViewState, out CalnoRelInfoDestination>> =
        mapOf(
            LoadAction.Load::class to LoadUseCase(staticApi, logger),
            LoadAction.ClickRetry::class to LoadUseCase(staticApi, logger),

            CalnoRelInfoAction.ClickClose::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelInfoDestination.Dismiss)
            },
            CalnoRelInfoAction.ClickContinue::class to StartMobileIdentificationUseCase(
                mobileIdentificationApi,
                loginRepository,
                logger
            ),
            CalnoRelInfoAction.ClickOfflineIdent::class to SimpleUseCase { flow, _ ->
                flow.emit(CalnoRelInfoViewState(alert = null))
                // Cancel is sent only after the state emitted just above has cleared the alert.
                // mergeStates takes alert from next as it is, so a null there removes it.
                sendDestination(CalnoRelInfoDestination.Cancel)
            },
            CalnoRelInfoAction.ClickToOferta::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelInfoDestination.GoToOferta("https://static.wallet.example/ru/files/forma_soglasiya_pers_dannye.pdf"))
            },
        )

    override fun createViewStateCombiner() = StateReducer(::mergeStates)

    companion object {
        // Most fields fall back to the previous value when next leaves them null, but closeButton
        // and alert are always taken from next. So any emitted state that omits them clears them.
        // For example, prev title "A" with next title null keeps "A", while prev alert X with next
        // alert null gives no alert.
        private fun mergeStates(
            prev: CalnoRelInfoViewState,
            next: CalnoRelInfoViewState
        ) = CalnoRelInfoViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            iconUrlString = next.iconUrlString ?: prev.iconUrlString,
            title = next.title ?: prev.title,
            subtitle = next.subtitle ?: prev.subtitle,
            ofertaText = next.ofertaText ?: prev.ofertaText,
            ofertaLinkText = next.ofertaLinkText ?: prev.ofertaLinkText,
            mainButton = next.mainButton ?: prev.mainButton,
            closeButton = next.closeButton,
            alert = next.alert
        )
    }
}
