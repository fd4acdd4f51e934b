/*
 * Drives the wallet status downgrade screen: it sets the initial texts and buttons, routes each
 * incoming action to a use case and merges the partial states those use cases emit into the shown
 * one. The action's class picks its use case from getUseCases. Every received action is also
 * reported to analytics. Unlike the other fields, error is never carried over from the previous
 * state, so any new state without an error clears it.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import downgrade.analytics.DowngradeStatusAnalytics
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class DowngradeStatusMainViewModel(
    private val loginRepository: ClaimTitled,
    private val downgradeStatusApi: DowngradeStatusApi,
    private val logger: Logger2,
    knAnalytics: KNWalletAnalytics? = null,
): CommonViewModel<Action, DowngradeStatusMainViewState, NavigationDestination>() {

    /**
     * One instance is passed to DowngradeStatusUseCase, so its events share the screen name set in
     * onSetup.
     */
    private val analytics = DowngradeStatusAnalytics(knAnalytics)

    /**
     * The downgrade button sends Retry, which runs the downgrade request. The about button sends
     * Close, which finishes the screen. The untitled close button sends Load, which goes back.
     */
    override fun initialViewState(): DowngradeStatusMainViewState = DowngradeStatusMainViewState(
        title = "Понижение статуса кошелька",
        subtitle = Teldevik.instance.teldevikText("Статус изменится с Профессионального на Основной. Лимиты снизятся в соответствии со статусом"),

        buttonAbout = ActionableButton(
            title = "Об основном статусе",
            action = Action.Close,
        ),

        buttonDowngrade = ActionableButton(
            title = "Понизить статус",
            action = Action.Retry,
        ),

        closeButton = ActionableButton(
            title = "",
            action = Action.Load,
        ),
    )

    override fun onActionReceived(action: Action) {
        super.onActionReceived(action)
        // The click is tracked only after the base class has handled the action.
        analytics.trackDialogButtonClick(action)
    }

    override fun onSetup() {
        super.onSetup()

        analytics.setScreenName("Понижение статуса")
        analytics.trackPageOpened()
    }

    /**
     * Submit has no button here and dismisses the error alert.
     */
    override fun getUseCases(): Map<KClass<out Action>, UseCase<out Action, DowngradeStatusMainViewState, NavigationDestination>> {
        return mapOf(
            Action.Load::class to SimpleUseCase { _, _ -> sendDestination(NavigationDestination.Back) },
            Action.Close::class to SimpleUseCase { _, _ -> sendDestination(NavigationDestination.Finish) },
            Action.Retry::class to DowngradeStatusUseCase(loginRepository, downgradeStatusApi, logger, analytics),
            Action.Submit::class to CloseErrorAlertUseCase(),
        )
    }

    // Values of the next state win; missing ones are taken from the previous state
    override fun createViewStateCombiner(): StateReducer<DowngradeStatusMainViewState> = StateReducer { prev, next ->
        DowngradeStatusMainViewState(
            isLoading = next.isLoading ?: prev.isLoading,

            title = next.title ?: prev.title,
            subtitle = next.subtitle ?: prev.subtitle,
            buttonAbout = next.buttonAbout ?: prev.buttonAbout,
            buttonDowngrade = next.buttonDowngrade ?: prev.buttonDowngrade,
            closeButton = next.closeButton ?: prev.closeButton,
            error = next.error
        )
    }
}
