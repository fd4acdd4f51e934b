/*
 * Reacts to the error-alert action according to the screen type given at construction, without
 * reading the action itself. For the two payment-unavailable types it logs the popup to analytics
 * and emits one view state holding an alert: the left button dispatches OpenEsiaLogin and the
 * right button dispatches ReloadCatalog. For any other type, including null, it emits no state and
 * only sends ExitScreen through destination.
 */
package ru.mw.common.identification.identificationWays.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.identificationWays.analytics.IdentificationWaysAnalytics
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

class RequestCloseUseCase(
    private val screenType: String?,
    private val analytics: IdentificationWaysAnalytics
) : UseCase<IdentificationWaysAction.ShowErrorAlert, IdentificationWaysViewState, IdentificationWaysEffect>() {
    override fun process(
        action: IdentificationWaysAction.ShowErrorAlert,
        destination: (IdentificationWaysEffect) -> Unit
    ): Flow<IdentificationWaysViewState> = flow {
        // screenType is fixed for each instance, so every call on the same instance takes the same
        // branch, and a null type falls to else.
        when (screenType) {
            "payment_not_available", "kz_payment_not_available" -> {
                // The analytics event fires before the state is emitted, once for each collection
                // of this flow.
                analytics.showPaymentFailedPopup()
                // The subtitle uses a non-breaking space so that the short word before it stays on
                // the same line as the next word.
                emit(
                    IdentificationWaysViewState(
                        alert = ActionableAlert(
                            title = "Платёж не улетит(",
                            subTitle = "Для платежа нужно больше ваших данных. Данные вводятся один раз, и\u00A0платежи летают",
                            leftAction = AlertAction(
                                "Отказаться",
                                IdentificationWaysAction.OpenEsiaLogin
                            ),
                            rightAction = AlertAction(
                                "Ввести",
                                IdentificationWaysAction.ReloadCatalog
                            )
                        )
                    )
                )
            }
            else -> {
                // Closing goes through the effect callback, so this flow completes without
                // emitting a view state.
                destination(
                    IdentificationWaysEffect.ExitScreen
                )
            }
        }
    }
}
