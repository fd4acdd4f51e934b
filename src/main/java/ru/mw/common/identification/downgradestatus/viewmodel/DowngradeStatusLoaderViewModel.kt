/*
 * Runs the loading screen for the status downgrade. Each ErrorAlertAction type is mapped to a use
 * case, and a reducer merges each new view state with the previous one. One
 * DowngradeStatusAnalytics object is created from the optional wallet analytics. onSetup and
 * LoadStatusUseCase share it, so screen tracking and load events use the same object.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import downgrade.analytics.DowngradeStatusAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2
import kotlin.reflect.KClass

class DowngradeStatusLoaderViewModel(
    private val loginRepository: ClaimTitled,
    private val downgradeStatusApi: DowngradeStatusApi,
    private val logger: Logger2,
    knAnalytics: KNWalletAnalytics? = null,
) : CommonViewModel<ErrorAlertAction, DowngradeStatusLoaderViewState, ScreenState>() {

    private val analytics = DowngradeStatusAnalytics(knAnalytics)

    override fun onSetup() {
        super.onSetup()
        analytics.setScreenName("Загрузка экрана понижение статуса")
        analytics.trackPageOpened()
    }

    /**
     * ShowError is the action that starts a load. Retry sends the user to the idle screen instead
     * of loading again.
     */
    override fun getUseCases(): Map<KClass<out ErrorAlertAction>, UseCase<out ErrorAlertAction, out DowngradeStatusLoaderViewState, out ScreenState>> {
        return mapOf(
            ErrorAlertAction.ShowError::class to LoadStatusUseCase(
                loginRepository,
                downgradeStatusApi,
                logger,
                analytics
            ),
            ErrorAlertAction.Retry::class to SimpleUseCase { _, _ ->
                sendDestination(ScreenState.IdleScreen)
            },
            ErrorAlertAction.HideError::class to RepeatLoadStatus {
                // This sends ShowError, the key mapped to LoadStatusUseCase above.
                send(ErrorAlertAction.ShowError)
            },
        )
    }

    /**
     * isLoading falls back to the previous value when the new one is null. errorAlert is always
     * taken from the new state.
     */
    override fun createViewStateCombiner(): StateReducer<DowngradeStatusLoaderViewState> {
        // keeps the previous availability while the new state has none yet
        return StateReducer { prevState, newState ->
            DowngradeStatusLoaderViewState(newState.isLoading ?: prevState.isLoading, newState.errorAlert)
        }
    }

    override fun initialViewState() = DowngradeStatusLoaderViewState()

}
