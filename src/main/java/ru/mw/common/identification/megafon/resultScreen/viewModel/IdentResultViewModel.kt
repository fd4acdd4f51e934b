/*
 * Runs the identification result screen, whose default text asks the user to pay. actions() maps
 * each CalnoRelAction class to a use case, starting from the default IdentResultViewState. The pay
 * click goes to ProceedToPayUseCase with the injected services. Exit, stay and close-alert clicks
 * only replace the state's alert. Only a confirmed exit emits a destination, and every action sent
 * is also logged when analytics is present.
 */
package ru.mw.common.identification.megafon.resultScreen.viewModel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.SimpleViewStateUseCase
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

class IdentResultViewModel(
    val mobileIdentificationApiV2: CalnoRelService,
    val businessLogic: CalnoRelBusinessLogic,
    val loginRepository: ClaimTitled,
    val calnoRelFeatureSetting: IdentificationWaysSideEffect,
    val analytics: CalnoRelAnalytics?,
    val aanalytics: AutomaticAnalytics?
) : CommonViewModel<CalnoRelAction, IdentResultViewModel.IdentResultViewState, CalnoRelDestination>(
    aanalytics
) {
    /**
     * The defaults carry the screen's texts, and a null alert means no dialog is shown.
     */
    @Serializable
    @SerialName("IdentResultViewState")
    data class IdentResultViewState(
        val isLoading: Boolean = false,
        val title: String = "Осталось оплатить",
        val body: String = "После оплаты проверим данные.\nЕсли не пройдут проверку —\nвернем деньги",
        val button: String = "Продолжить",
        val alert: ActionableAlert<CalnoRelAction>? = null,
    )


    /**
     * The base class handles the action first, then it is logged; when analytics is null, logging
     * is skipped.
     */
    override fun send(action: CalnoRelAction) {
        super.send(action)
        analytics?.logAction(action)
    }

    override fun onSetup() {
        super.onSetup()
        analytics?.setScreenName("Осталось оплатить")
        analytics?.openPage()
    }

    /**
     * The map is keyed by action class, so each action subtype is handled by exactly one use case
     * here.
     */
    override fun actions(): Map<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out IdentResultViewState, out CalnoRelDestination>> {
        return mapOf(
            CalnoRelAction.Result.ClickGoToPay::class to ProceedToPayUseCase(
                mobileIdentificationApiV2, loginRepository,
                businessLogic, calnoRelFeatureSetting
            ),
            CalnoRelAction.Result.ClickCloseAlert::class to SimpleViewStateUseCase {
                // This state is built from defaults, so clearing the alert also sets isLoading to
                // false and restores the default texts.
                IdentResultViewState(alert = null)
            },
            CalnoRelAction.Navigation.ClickExitConsidered::class to SimpleViewStateUseCase {
                // Ask the user to confirm leaving the flow
                IdentResultViewState(
                    alert = ActionableAlert(
                        "Куда же вы",
                        "Если уйти, придется начинать \nвсё заново",
                        AlertAction("Уйти", CalnoRelAction.Navigation.ClickExitConfirmed),
                        AlertAction("Остаться", CalnoRelAction.Navigation.ClickStayConfirmed)
                    )
                )
            },
            CalnoRelAction.Navigation.ClickStayConfirmed::class to SimpleViewStateUseCase {
                // Choosing to stay just dismisses the exit dialog, the same way closing the alert
                // does.
                IdentResultViewState(alert = null)
            },
            CalnoRelAction.Navigation.ClickExitConfirmed::class to SimpleUseCase { _, _ ->
                sendDestination(CalnoRelDestination.Navigation.Exit)
            }
        )
    }

    override fun initialViewState() = IdentResultViewState()
}
