/*
 * Builds the final screen state for a wallet status downgrade from one DowngradeStatusResult fixed
 * at construction. initialViewState picks one of four builders by result kind, and the Fail
 * builder picks a layout by error code: an exact match in a per-code button map first, then a
 * prefix match, then a generic retry layout. onSetup reports the screen name and the result
 * through DowngradeStatusAnalytics. Each received button action is tracked after the base class
 * handles it, and the actions map turns it into an AlertAction destination.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import downgrade.analytics.DowngradeStatusAnalytics
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

/**
 * downgradeStatus never changes after construction, so the initial state and the tracked result
 * always agree; knAnalytics defaults to null and is handed straight to the tracker.
 */
class DowngradeStatusFinalViewModel(private val downgradeStatus: DowngradeStatusResult,
                                    knAnalytics: KNWalletAnalytics? = null)
    : CommonViewModel<ButtonAction, DowngradeStatusFinalViewState, AlertAction>() {

    /**
     * One tracker is shared by onSetup and onActionReceived, so the screen name set in onSetup is
     * in place before any click is tracked.
     */
    private val analyticsTracker = DowngradeStatusAnalytics(knAnalytics)

    /**
     * Used for DowngradeNotAvailable: it passes no buttonResult, so the close button, which sends
     * Confirm, is the only button given.
     */
    private fun buildDowngradeNotAvailableState() =
            DowngradeStatusFinalViewState(
                    resultIcon = DowngradeStatusNavigation.DismissDestination,
                    title = Teldevik.instance.teldevikText("Пока понизить\nстатус не получится"),
                    subtitle = "Попробуйте позже",
                    closeButton = ActionableButton("На главную", ButtonAction.Confirm)
            )

    /**
     * Used for InProgress: like the not-available state it passes no buttonResult and closes with
     * Confirm, but its icon is CloseDestination.
     */
    private fun buildInProgressState() =
            DowngradeStatusFinalViewState(
                    resultIcon = DowngradeStatusNavigation.CloseDestination,
                    title = "Понижаем\nстатус кошелька",
                    subtitle = "Обычно это занимает пару минут,\nно иногда нужно чуть больше времени",
                    closeButton = ActionableButton("На главную", ButtonAction.Confirm)
            )

    /**
     * Holds the extra button for one known error code; the field is nullable, though every entry
     * built in buildErrorButtonsByCode supplies a button.
     */
    data class FailStatusViewStateData(val resultButton: ActionableButton<ButtonAction>?)

    /**
     * Chooses among three layouts in a fixed order, and only the first two show status.cause as
     * the subtitle.
     */
    private fun buildFailState(status: DowngradeStatusResult.Fail): DowngradeStatusFinalViewState {
        // The map is rebuilt on every call and read only here.
        val errorButtons = buildErrorButtonsByCode()

        // A null errorCode skips the lookup, and an unknown code finds no entry; both leave
        // errorAction null so the when falls through.
        val errorAction = status.errorCode?.let { errorCode ->
            errorButtons[errorCode]
        }

        return when {
            // Exact match: a code equal to BALANCE_TOO_HIGH.code, for example, gives a result
            // button that sends Continue, with status.cause as the subtitle.
            errorAction != null -> {
                DowngradeStatusFinalViewState(
                        resultIcon = DowngradeStatusNavigation.DismissDestination,
                        title = Teldevik.instance.teldevikText("Пока понизить\nстатус не получится"),
                        subtitle = status.cause,
                        buttonResult = errorAction.resultButton,
                        closeButton = ActionableButton("На главную", ButtonAction.Confirm)
                )
            }

            // Tested only after the exact lookup, so a code that is both in the map and starts
            // with this prefix takes the first branch; the safe call with == true turns a null
            // code into false.
            status.errorCode?.startsWith("identification-downgrade.not-available") == true -> {
                DowngradeStatusFinalViewState(
                        resultIcon = DowngradeStatusNavigation.DismissDestination,
                        title = Teldevik.instance.teldevikText("Пока понизить\nстатус не получится"),
                        subtitle = status.cause,
                        buttonResult = null,
                        closeButton = ActionableButton("Закрыть", ButtonAction.Retry)
                )
            }
            else -> {
                // Fallback for null or unmatched codes: status.cause is ignored, and a retry
                // button sending Dismiss is added.
                DowngradeStatusFinalViewState(
                        resultIcon = DowngradeStatusNavigation.DismissDestination,
                        title = "Не удалось\nпонизить статус",
                        subtitle = "Попробуйте позже",
                        buttonResult = ActionableButton("Попробовать еще раз", ButtonAction
                                .Dismiss),
                        closeButton = ActionableButton("Закрыть", ButtonAction.Retry)
                )
            }
        }
    }

    private fun buildErrorButtonsByCode(): Map<String, FailStatusViewStateData> {
        // Keys are the code strings of four DowngradeUnavailableReason entries; if two codes were
        // equal, mapOf would keep only the later entry.
        return mapOf(
                DowngradeUnavailableReason.BALANCE_TOO_HIGH.code to FailStatusViewStateData(
                        ActionableButton("К платежам и переводам", ButtonAction.Continue)
                ),
                DowngradeUnavailableReason.PENDING_PAYMENTS.code to FailStatusViewStateData(
                        ActionableButton("К истории платежей", ButtonAction.Open)
                ),
                DowngradeUnavailableReason.ARREST_RESTRICTION.code to FailStatusViewStateData(
                        ActionableButton("Пополнить кошелек", ButtonAction.Skip)
                ),
                DowngradeUnavailableReason.SMART_VISTA_BALANCE_CARD.code to FailStatusViewStateData(
                        ActionableButton("К картам", ButtonAction.Share)
                )
        )
    }


    /**
     * The only state with RetryDestination as its icon; its result button sends GoBack.
     */
    private fun buildSuccessState() =
            DowngradeStatusFinalViewState(
                    resultIcon = DowngradeStatusNavigation.RetryDestination,
                    title = "Статус кошелька понижен",
                    subtitle = Teldevik.instance.teldevikText("Теперь статус вашего кошелька Основной. Лимиты снижены в соответствии со статусом"),
                    buttonResult = ActionableButton("Посмотреть лимиты", ButtonAction.GoBack),
                    closeButton = ActionableButton("Закрыть", ButtonAction.Retry)

            )

    override fun initialViewState(): DowngradeStatusFinalViewState {
        // This when is an expression with no else branch, so it must cover every
        // DowngradeStatusResult case; the three objects are matched by equality, and Fail by type
        // so that its errorCode and cause can be read.
        return when (downgradeStatus) {
            DowngradeStatusResult.InProgress -> buildInProgressState()
            DowngradeStatusResult.Success -> buildSuccessState()
            DowngradeStatusResult.DowngradeNotAvailable -> buildDowngradeNotAvailableState()
            is DowngradeStatusResult.Fail -> buildFailState(downgradeStatus)
        }
    }

    override fun onActionReceived(action: ButtonAction) {
        // The base class handles the action first, and only then is the click tracked.
        super.onActionReceived(action)
        analyticsTracker.trackButtonClick(action)
    }

    override fun onSetup() {
        super.onSetup()

        // Set after super.onSetup and before the result event, which reports the same
        // downgradeStatus that chose the initial state.
        analyticsTracker.setScreenName("Результат: понижения статуса")
        analyticsTracker.trackDowngradeResult(downgradeStatus)
    }

    // Values of the previous state win; missing ones are taken from the next state
    override fun createViewStateCombiner() = StateReducer<DowngradeStatusFinalViewState> { prev, next ->
        DowngradeStatusFinalViewState(
                resultIcon = prev.resultIcon ?: next.resultIcon,
                title = prev.title ?: next.title,
                subtitle = prev.subtitle ?: next.subtitle,
                buttonResult = prev.buttonResult ?: next.buttonResult,
                closeButton = prev.closeButton ?: next.closeButton
        )
    }

    /**
     * Keyed by action class, so each ButtonAction subtype has a single handler. Every handler here
     * only sends one AlertAction destination.
     */
    override fun actions(): Map<KClass<out ButtonAction>, UseCase<out ButtonAction, out DowngradeStatusFinalViewState, out AlertAction>> = mapOf(
        ButtonAction.Retry::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Dismiss)
        },
        ButtonAction.GoBack::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Show)
        },
        ButtonAction.Confirm::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Hide)
        },
        ButtonAction.Dismiss::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Reload)
        },
        ButtonAction.Continue::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Refresh)
        },
        ButtonAction.Skip::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Submit)
        },
        ButtonAction.Open::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Clear)
        },
        ButtonAction.Share::class to SimpleUseCase { _, _ ->
            sendDestination(AlertAction.Ignore)
        }
    )
}
